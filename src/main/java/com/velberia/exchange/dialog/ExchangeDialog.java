/*
 * Shows a fixed-layout dialog about a redeemed goods item and sends its "to see" tap to the
 * matching screen. Builder collects settings into an AlertParams. create() inflates the content
 * layout, copies the params into a new dialog and makes it non-cancelable. show() then binds the
 * views, wires the close and to-see taps, sizes the window and adds the view. setExchangeGoods
 * stores the goods that the to-see switch reads and fills the title and content text once those
 * views are bound. Both taps end by dismissing the dialog.
 */
package com.velberia.exchange.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.OfflineDictActivity;
import com.velberia.R;
import com.velberia.VipCenterWebActivity;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.activitys.MyCoursePackageDetailActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.comui.AuthorityDictDownLoadView;
import com.velberia.course.CourseDetailActivity;
import com.velberia.exchange.activity.NewMyBookActivity;
import com.velberia.exchange.bean.ExchangeGoods;
import com.velberia.util.Utils;

import java.io.Serializable;

public class ExchangeDialog extends AlertDialog {
    private AuthorityDictDownLoadView mProgressBar;
    private TextView tvTitle;
    /**
     * to_see, close, exchang_title and exchang_content are looked up only when show() runs, so
     * they stay null before that.
     */
    private TextView to_see;
    private ImageView stateImage;
    private TextView downStateTv;
    private StylableButton btnCancel;

    private ImageView close;
    StylableTextView exchang_title;
    StylableTextView exchang_content;
    /**
     * Read when the tap happens, so goods set after show() still decide where the to-see tap goes.
     */
    ExchangeGoods exchangeGoods;
    /**
     * Filled by Builder.create() through AlertParams.apply; show() takes its content view from
     * here.
     */
    private AlertParams mParams;

    /**
     * The constructors are private, so dialogs are made only inside this class; Builder uses the
     * constructor that takes a theme.
     */
    private ExchangeDialog(Context context) {
        super(context);
        mParams = new AlertParams();
    }

    private ExchangeDialog(Context context, int theme) {
        super(context, theme);
        mParams = new AlertParams();
    }

    private ExchangeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mParams = new AlertParams();
    }


    @Override
    public void show() {
        // super.show() runs first so the window is set up before its width is changed and the
        // content view is added.
        super.show();
        View view;
        view = initContentView(mParams, mParams.mContentView, this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = Utils.getScreenMetrics(getContext());
        // The width is 78 percent of the screen width in integer pixels; for example, a 1080 px
        // screen gives 1080 * 78 / 100 = 842 px.
        params.width = dm.widthPixels * 78 / 100;
        getWindow().setAttributes(params);
        // The view fills that width and wraps its content height.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Binds the four views to fields, wires the close and to-see taps, and returns the same view
     * it was given.
     */
    private View initContentView(final AlertParams p, View view, final ExchangeDialog dialog) {
        close = (ImageView) view.findViewById(R.id.close);
        to_see = (TextView) view.findViewById(R.id.to_see);
        exchang_content = (StylableTextView) view.findViewById(R.id.exchang_content);
        exchang_title = (StylableTextView) view.findViewById(R.id.exchang_title);
        Utils.expandViewTouchDelegate(close, 100, 100, 100, 100);
        close.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing works even though create() makes the dialog non-cancelable.
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        to_see.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no goods set, the switch is skipped, but the dialog is still dismissed
                // below.
                if (exchangeGoods != null)

                    switch (exchangeGoods.getGoodType() + "") {
                        // The type is joined with "" above, so a null type becomes "null" and
                        // falls to default; "" and "0" share the book branch.
                        case "":
                        case "0": {
                            // 书籍商品 特殊商品不跳转
                            if (!("" + exchangeGoods.getGoodId()).equals("8888888")) {
                                try {
                                    // Example: goods id 9000001 opens my books with no extras;
                                    // 1234 opens the book detail with bookId "1234". The excluded
                                    // id and any id that fails to parse open nothing.
                                    if (Integer.parseInt("" + exchangeGoods.getGoodId()) > 9000000)//商品id>9000000：跳转我的书籍
                                    {
                                        Intent intent = new Intent(getContext(), NewMyBookActivity.class);
                                        getContext().startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                                        intent.putExtra("bookId", "" + exchangeGoods.getGoodId());
                                        getContext().startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;

                        case "7": {
                            // 单课商品
                            Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                            // The title is the content's goods name, or null when there is no
                            // content.
                            intent.putExtra("title", exchangeGoods.getContent() != null ? exchangeGoods.getContent().getGoodName() : null);
                            intent.putExtra("courseId", "" + exchangeGoods.getGoodId());
                            getContext().startActivity(intent);
                        }
                        break;
                        case "8": {
                            try {
                                // 校验商品id为数字
                                Integer.valueOf(exchangeGoods.getGoodId());
                                // 课程商品 包课
                                Intent intent = new Intent(getContext(), MyCoursePackageDetailActivity.class);
                                // A null content throws here; the catch absorbs it and nothing
                                // opens.
                                intent.putExtra("title", exchangeGoods.getContent().getGoodName());
                                // The id extra carries the value getGoodId returns; the parse
                                // above only checks that it is numeric.
                                intent.putExtra("id", exchangeGoods.getGoodId());
                                getContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                        // Type "15" is matched explicitly but does nothing, like default.
                        case "15":
                        break;
                        case "21": {
                            // 我的书籍
                            Intent wordCircleIntent = new Intent(getContext(), NewMyBookActivity.class);
                            // The book list is cast to Serializable to fit the extra, so a list
                            // whose runtime type is not serializable throws ClassCastException
                            // here.
                            wordCircleIntent.putExtra("myNovelBeanList", (Serializable) exchangeGoods.getMyNovelBeanList());
                            getContext().startActivity(wordCircleIntent);
                        }
                        break;

                        case "20":
                        // Types "20" and "9" open the same offline dictionary screen.
                        case "9": {
                            //离线词典
                            Intent dictIntent = new Intent(getContext(), OfflineDictActivity.class);
                            getContext().startActivity(dictIntent);
                        }
                        break;

                        case "10":
                        case "19": {
                            // When offline, no screen opens, but the tap still dismisses the
                            // dialog.
                            if (Utils.isNetConnect(getContext())) {
                                // vip
                                Intent vipIntent = new Intent(getContext(), VipCenterWebActivity.class);
                                // A logged-in user whose VIP level is neither -1 nor 0 gets the
                                // member-centre page; a user at level 0 or a logged-out user gets
                                // the other VIP page.
                                if (BaseUtils.isLogin(getContext()) && (Utils.getVipLevel(getContext()) != -1 && Utils.getVipLevel(getContext()) != 0)) {
                                    vipIntent.putExtra("url", "https://activity.vendor.example/views/member/memberCenter.html");
                                } else {
                                    vipIntent.putExtra("url", "https://my.vendor.example/vip/vip2/#/");
                                }
                                getContext().startActivity(vipIntent);

                            }
                        }
                        break;
                        default:

                            break;
                    }
                // Runs after every navigation attempt, including failed parses and unmatched
                // types.
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        return view;
    }

    public static class Builder {
        /**
         * The builder's own params; create() copies them into each new dialog, so one Builder can
         * produce several dialogs.
         */
        private AlertParams P = new AlertParams();

        public Builder(Context context, int theme) {
            P.mContext = context;
            P.mTheme = theme;
        }

        public Builder(Context context) {
            // Defaults to the R.style.dialog theme.
            this(context, R.style.dialog);
        }

        public Builder setTitle(String title) {
            P.mTitle = title;
            return this;
        }

        public Builder setTitle(int title) {
            // Resolves the string resource right away through the builder's context.
            P.mTitle = P.mContext.getString(title);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setPositiveButtonClickListener(View.OnClickListener listener) {
            P.mPositiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButtonClickListener(View.OnClickListener listener) {
            P.mNegativeButtonClickListener = listener;
            return this;
        }

        public ExchangeDialog create() {
            final ExchangeDialog dialog = new ExchangeDialog(P.mContext, P.mTheme);
            // A fresh content view is inflated on each create(), with no parent, and reaches the
            // dialog through its params.
            P.mContentView = LayoutInflater.from(P.mContext).inflate(R.layout.exchange_dialog_layout, null);
            P.apply(dialog.mParams);
            // The back key cannot close the dialog; only the close and to-see taps dismiss it.
            dialog.setCancelable(false);
            return dialog;
        }


        public ExchangeDialog show() {
            // Creates and shows in one step, so the returned dialog already has its views bound
            // and setExchangeGoods fills the text.
            ExchangeDialog alertFullScreenDialog = create();
            if (alertFullScreenDialog != null)
                alertFullScreenDialog.show();
            return alertFullScreenDialog;
        }

    }

    public void setTvTitle(int tvTitle) {
        if (this.tvTitle != null)
            this.tvTitle.setText(tvTitle);
    }

    /**
     * Text is set only when the views are bound, that is, after show(). Before show() the goods
     * are only stored for the to-see tap.
     */
    public void setExchangeGoods(ExchangeGoods exchangeGoods) {
        this.exchangeGoods = exchangeGoods;
        if (exchang_title != null && exchangeGoods != null) {
            exchang_title.setText(exchangeGoods.getTitle());
        }


        if (exchang_content != null && exchangeGoods != null && exchangeGoods.getContent() != null) {

            // Bold content is rendered through Html.fromHtml in the order start, name, type,
            // duration. For example, start "A ", name "B", type " for " and duration "30 days"
            // read "A B for 30 days", with B and 30 days bold in the theme color.
            if (exchangeGoods.getContent().isBold()) {
                // The color is placed right after '#', so the theme value and its "000000"
                // fallback are hex digits without '#'.
                String color = ThemeUtil.getThemeColorValue(getContext(), R.color.color_3, "000000");

                String fontColor1 = "<b><font color='#" + color + "'>" + exchangeGoods.getContent().getDuration() + "</font></b>";
                String fontColor2 = "<b><font color='#" + color + "'>" + exchangeGoods.getContent().getGoodName() + "</font></b>";
                String colorContent = exchangeGoods.getContent().getStart() + fontColor2 + exchangeGoods.getContent().getType() + fontColor1;
                exchang_content.setText(Html.fromHtml(colorContent));
            } else {
                // Plain content uses the same order without markup.
                exchang_content.setText(exchangeGoods.getContent().getStart() + exchangeGoods.getContent().getGoodName() + exchangeGoods.getContent().getType() + exchangeGoods.getContent().getDuration());
            }
        }
    }

    public void setTvTitle(String tvTitle) {
        if (this.tvTitle != null)
            this.tvTitle.setText(tvTitle);
    }


    //用于将Builder中参数进行存储并且在apply()中应用参数
    private static class AlertParams {
        private Context mContext;
        private int mTheme;
        private CharSequence mTitle;
        private View.OnClickListener mPositiveButtonClickListener;
        private View.OnClickListener mNegativeButtonClickListener;
        private View mContentView;

        /**
         * Copies every field into the target by reference, so the target shares the same content
         * view and listener objects.
         */
        private void apply(AlertParams alertParams) {
            alertParams.mTitle = mTitle;
            alertParams.mPositiveButtonClickListener = mPositiveButtonClickListener;
            alertParams.mNegativeButtonClickListener = mNegativeButtonClickListener;
            alertParams.mTheme = mTheme;
            alertParams.mContext = mContext;
            alertParams.mContentView = mContentView;
        }
    }

}
