/*
 * Fetches a list of hot-selling books with a signed GET request, parses it on a worker thread, and
 * renders it into a caller-supplied ViewGroup as rows of three book cards, optionally topped by a
 * promotion banner. getHotBookSale builds the URL with getHotSaleBookUrl and hands the JSON
 * content array to parseHotBookArray, which fills beans through parseBean. It then posts
 * addRecommendView to the given Handler, so views are built on that handler's thread. The caller
 * learns the outcome through GetHotBookSaleInterface: true only after rendering, and false on a
 * network error, a status other than 1, or any exception while reading the response.
 */
package com.velberia.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.MemberPromotion;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.ui.library.theme.widget.ratiolayout.RationImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotBookSaleTool {
    private static final String TAG = HotBookSaleTool.class.getSimpleName();

    /**
     * Converted from dp once, when the class loads, using the application from KApp, so that
     * application must already exist before this class is first used. Together they are the
     * original size handed to the promotion banner.
     */
    private static final int DEFAULT_WIDTH = Utils.dip2px(KApp.getApplication(), 326);
    private static final int DEFAULT_HEIGHT = Utils.dip2px(KApp.getApplication(), 48);

    /**
     * Receives exactly one result for each getHotBookSale call; see the thread notes in
     * onResponse.
     */
    public interface GetHotBookSaleInterface {
        void getHotBookSaleResult(boolean hadGetHotSale);
    }

    /**
     * 获取热卖
     */
    public static void getHotBookSale(final Context context, final int bookSize, final ViewGroup viewGroup, final Handler handler,
                                      final GetHotBookSaleInterface getHotBookSaleInterface, final boolean fromBookDetail) {
        // The from parameter is "bookDetail" or "myStack" depending on fromBookDetail, and the
        // same flag later decides whether a promotion banner may be shown.
        OkHttpUtils.get().url(getHotSaleBookUrl(context, bookSize, fromBookDetail ? "bookDetail" : "myStack")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure reports false, and nothing is rendered, so the view
                        // group keeps whatever it already held.
                        if (getHotBookSaleInterface != null)
                            getHotBookSaleInterface.getHotBookSaleResult(false);
                    }

                    @Override
                    public void onResponse(final String response) {
                        // Parsing runs on a new plain thread. False results are reported from this
                        // worker thread, while the true result is reported from the handler's
                        // thread after rendering, so callers cannot rely on one particular thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Expected shape: data.status equal to 1, data.message.content
                                    // as the book array, and an optional data.message.operation
                                    // promotion. If data or message is missing, optJSONObject
                                    // returns null, the next call throws, and the catch below
                                    // handles it.
                                    JSONObject jsonObject = new JSONObject(response).optJSONObject("data");
                                    if (jsonObject.optInt("status") == 1) {
                                        final JSONArray jsonArray = jsonObject.optJSONObject("message").optJSONArray("content");
                                        final JSONObject operation = jsonObject.optJSONObject("message").optJSONObject("operation");
                                        // A non-empty array yields one bean per element. A missing
                                        // or empty array yields null, which also ends in the catch
                                        // below.
                                        final ArrayList<MyNovelBean> mHotBookBeans = parseHotBookArray(jsonArray);
                                        if (mHotBookBeans.size() > 0) {
                                            // View work is posted to the caller's handler, which
                                            // has to belong to the thread that owns viewGroup.
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MemberPromotion memberPromotion = null;
                                                    // The promotion is parsed only on the my-stack path
                                                    // and only when an operation object came back.
                                                    // Otherwise memberPromotion stays null, and
                                                    // addRecommendView draws no banner.
                                                    if(!fromBookDetail)
                                                    if (operation != null) {
                                                        memberPromotion = new Gson().fromJson(operation.toString(), MemberPromotion.class);
                                                    }
                                                    addRecommendView(context, mHotBookBeans, viewGroup, memberPromotion); // 渲染数据
                                                    if (getHotBookSaleInterface != null)
                                                        getHotBookSaleInterface.getHotBookSaleResult(true);
                                                }
                                            });
                                        } else {
                                            if (getHotBookSaleInterface != null)
                                                getHotBookSaleInterface.getHotBookSaleResult(false);
                                        }
                                    } else {
                                        if (getHotBookSaleInterface != null)
                                            getHotBookSaleInterface.getHotBookSaleResult(false);
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading or mapping the response,
                                    // including one from parseBean, reports false and is logged.
                                    // Because rendering is posted only after parsing succeeds, no
                                    // views are changed in this case.
                                    if (getHotBookSaleInterface != null)
                                        getHotBookSaleInterface.getHotBookSaleResult(false);
                                    e.printStackTrace();
                                    Log.e(TAG, "Analysis hot book data failed", e);
                                }
                            }
                        }).start();

                    }
                });
    }

    /**
     * 解析热卖数据，数组为空时返回 null
     */
    public static ArrayList<MyNovelBean> parseHotBookArray(JSONArray infos) {
        // Returns null rather than an empty list, so callers have to check for null before reading
        // the size.
        if (infos == null || infos.length() == 0) {
            return null;
        }

        ArrayList<MyNovelBean> bookInfos = new ArrayList<>();

        for (int i = 0; i < infos.length(); i++) {
            MyNovelBean novelBean = new MyNovelBean();
            // optJSONObject yields null for a non-object element, and parseBean then throws, so
            // one malformed entry fails the whole list.
            parseBean(novelBean, infos.optJSONObject(i));
            bookInfos.add(novelBean);
        }
        return bookInfos;
    }

    /**
     * Builds the hot-sale query from fixed client and key values, the user and device ids, the app
     * and Android versions, the requested size and the source page. The timestamp is whole seconds
     * (5,999 ms becomes 5). That timestamp is combined with the key, Const.secret and the uid, and
     * the result is hashed with MD5 to form the signature.
     */
    private static String getHotSaleBookUrl(Context mContext, int size, String from) {
        String Urlheader;
        long timestameLong = System.currentTimeMillis() / 1000;
        Urlheader = Const.BOOK_HOT_SALE_URL + "?client=1"
                + "&key=" + "1000005"
                + "&timestamp=" + timestameLong
                + "&uid=" + Utils.getUID(mContext)
                + "&uuid=" + Utils.getUUID(mContext)
                + "&v=" + KCommand.GetVersionName(mContext)
                + "&sv=" + "android" + Build.VERSION.RELEASE
                + "&size=" + size
                + "&from=" + from
                + "&signature=" + (MD5Calculator.calculateMD5("1000005" + timestameLong + Const.secret + Utils.getUID(mContext)));
        return Urlheader;

    }

    /**
     * Copies fields from the element's tbBookBasic and tbReadInfo objects into the given bean and
     * returns it. If either object is missing, the opt call returns null and the next read throws.
     * As a side effect of parsing, each book is also recorded through
     * RecentWatchingManager.saveBookInfos with its id, cover and title.
     */
    private static MyNovelBean parseBean(MyNovelBean mNovelBean, JSONObject object) {
        JSONObject mNovelJsonObject = object.optJSONObject("tbBookBasic");
        // Amounts arrive in hundredths and are stored as strings. bean.price is read from
        // salePrice and bean.salePrice from price, so 1990 becomes "19.9" and 2000 becomes "20.0".
        // A missing amount reads as NaN and is stored as "NaN".
        mNovelBean.price = mNovelJsonObject.optDouble("salePrice") / 100 + "";
        mNovelBean.ageAppropriate = mNovelJsonObject.optString("ageAppropriate");
        mNovelBean.authorId = mNovelJsonObject.optString("authorId");
        mNovelBean.authorName = mNovelJsonObject.optString("authorName");
        mNovelBean.bookId = mNovelJsonObject.optInt("bookId");
        mNovelBean.copyright = mNovelJsonObject.optString("copyright");
        mNovelBean.cover = mNovelJsonObject.optString("cover");
        mNovelBean.salePrice = mNovelJsonObject.optDouble("price") / 100 + "";
        mNovelBean.description = mNovelJsonObject.optString("description");
        mNovelBean.words = mNovelJsonObject.optString("words");
        mNovelBean.titleCh = mNovelJsonObject.optString("titleCh");
        mNovelBean.title = mNovelJsonObject.optString("title");
        mNovelBean.authorName = mNovelJsonObject.optString("authorName");
        mNovelBean.seriesUrl = mNovelJsonObject.optString("seriesUrl");
        mNovelBean.mBenefitUrl = mNovelJsonObject.optString("benefitUrl");
        mNovelBean.buyAddr = mNovelJsonObject.optString("buyAddr");
        mNovelBean.buyTitle = mNovelJsonObject.optString("buyTitle");
        mNovelBean.audioSize = mNovelJsonObject.optString("audioSize");
        mNovelBean.audioUrl = mNovelJsonObject.optString("audioUrl");
        mNovelBean.tryAudioSize = mNovelJsonObject.optString("tryAudioSize");
        mNovelBean.tryAudioUrl = mNovelJsonObject.optString("tryAudioUrl");
        mNovelBean.activityUrl = mNovelJsonObject.optString("activityUrl");

        JSONObject mReadInfoObject = object.optJSONObject("tbReadInfo");
        // optInt gives 0 for a missing score, and optString gives an empty string for missing
        // readers.
        mNovelBean.score = mReadInfoObject.optInt("score");
        mNovelBean.readers = mReadInfoObject.optString("readers");
        mNovelBean.payTrace = object.optString("payTrace");
        RecentWatchingManager.saveBookInfos(mNovelBean.bookId + "", mNovelBean.cover, mNovelBean.title);

        return mNovelBean;
    }


    /**
     * 填充推荐书籍列表，每行三本，可选顶部推广图
     */
    public static void addRecommendView(final Context mContext, final ArrayList<MyNovelBean> mHotBookBeans, final ViewGroup layout, final MemberPromotion memberPromotion) {
        // Views are cleared before the context check, so a null context leaves the group empty
        // rather than showing stale items.
        layout.removeAllViews();
        if (mContext == null) {
            return;
        }
        // The banner is added first, so it sits above the book rows, and it is added even when the
        // book list is null or empty.
        if (memberPromotion != null) {
            final RationImageView promotionImage = new RationImageView(layout.getContext());
            // The width fills the parent, the height starts at 0 and the bottom margin is 20 dp.
            // The view is given DEFAULT_WIDTH by DEFAULT_HEIGHT as its original size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            params.bottomMargin = Utils.dpToPx(20, KApp.getApplication());
            promotionImage.setOriginalSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            ImageLoaderUtils.loadImage(promotionImage, memberPromotion.getImage_url());
            // The show URL is processed every time the banner is built. The click URL and the buy
            // trace are recorded on every tap, after the jump.
            Utils.processShowUrl(memberPromotion.getShowUrl());
            promotionImage.setOnClickListener(v -> {
                Utils.urlJump(layout.getContext(), memberPromotion.getJump_type(), memberPromotion.getLink(), "", 0L);
                Utils.processClickUrl(memberPromotion.getClickUrl());
                PayTraceEditor.newInstance().addBuyTrace(memberPromotion);
            });

            layout.addView(promotionImage, params);
        }
        if (mHotBookBeans == null || mHotBookBeans.isEmpty()) {
            return;
        }
        // Rows for three books each, rounded up. For example, 7 books give ceil(7 / 3.0) = 3 rows
        // covering indexes 0 to 8, where 7 and 8 are padding cells.
        final int maxNumLine = (int) Math.ceil(mHotBookBeans.size() / 3.0f);
        for (int i = 0; i < maxNumLine; i++) {
            final LinearLayout ll = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 3.0f;
            ll.setLayoutParams(params);

            for (int j = 0; j < 3; j++) {
                final MyNovelBean myNovelBean;
                boolean isEmpty = false;
                int index = i * 3 + j;
                if (index < mHotBookBeans.size()) {
                    myNovelBean = mHotBookBeans.get(i * 3 + j);
                } else {
                    // Slots past the end get an empty bean and a card hidden with INVISIBLE rather
                    // than GONE. The hidden card still takes its third of the row, so the last
                    // real books keep the same width as those above.
                    myNovelBean = new MyNovelBean();
                    isEmpty = true;
                }

                LinearLayout bookItem = (LinearLayout) View.inflate(mContext, R.layout.ebook_recommmand_item, null);
                final ImageView coverImage = (ImageView) bookItem.findViewById(R.id.coverImage);
                final TextView bookName = (TextView) bookItem.findViewById(R.id.bookName);
                final TextView bookAuthor = (TextView) bookItem.findViewById(R.id.bookAuthor);

                if (!isEmpty) {
                    bookName.setText(myNovelBean.titleCh);
                    bookAuthor.setText(myNovelBean.authorName);

                    ImageLoaderUtils.loadImage(coverImage, myNovelBean.cover);

                    // Each tap opens the detail screen with the bean as the "bean" extra. It then
                    // records a click statistic keyed by bookId plus "novel_click" (for example
                    // "42novel_click") and adds a buy trace.
                    bookItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转详情
                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("bean", myNovelBean);
                            //打开书籍详情
                            mContext.startActivity(intent);
                            Statistic.addHotWordTime(mContext, myNovelBean.bookId + "novel_click");
                            PayTraceEditor.newInstance().addBuyTrace(myNovelBean);
                        }
                    });
                } else {
                    bookItem.setVisibility(View.INVISIBLE);
                }

                // Each card has zero width and weight 1, so three cards split the row evenly. Only
                // the middle card (j == 1) gets side margins, which separate it from its
                // neighbours without adding space at the row's outer edges.
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                if (j == 1) {
                    params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.ui_page_padding_lr);
                    params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.ui_page_padding_lr);
                }

                bookItem.setLayoutParams(params);
                ll.addView(bookItem);
            }

            layout.addView(ll);
        }
    }
}
