/*
 * Lets the user pick one coupon for a purchase and hands the choice back to the calling screen.
 * The good id, total fee, good type and any preselected coupon id come from the launching intent.
 * A signed request fetches the usable coupons, parseCouponTickets turns the JSON into
 * CouponTicketBean items, and TicketAdapter shows them. The selected id and face value live in two
 * fields that are shared by the parser, the row clicks and exist(). exist() returns them as
 * coupon_money and coupon_id with RESULT_OK, while the close label returns zeroes instead.
 */
package com.velberia.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.CouponTicketBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.fragment.CouponFragment;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponSelectionActivity extends BaseActivity {
    private static final String TAG = "CouponSelection";
    /**
     * Base address of the coupon list. In loadCouponData the signed common parameters are added to
     * it by Utils.buildGetUrl, and the order details are sent separately as POST form fields.
     */
    private final String COUPON_CHOOSE_URL = Const.PAY_URL + "cheap/getAvailableCash?";
    Context mContext;
    private ListView couponLv;
    private TicketAdapter adapter;
    private Handler mHandler = new Handler();
    private String mGoodId = "0";
    private String mTotalFee = "0";
    private String mGoodType = "0";
    //保存当前选择的券id和券面值
    private int mSelectedCouponId = 0;
    /**
     * Set by parseCouponTickets when the preselected id is in the response, so leaving without a
     * tap still returns the right face value. It stays 0.0 if that id is not listed.
     */
    private float mSelectedCouponMoney = 0.0f;
    private List<CouponTicketBean> coupons = new ArrayList<>();
    /**
     * Locale.US symbols keep the separator a dot, which getView splits on. The pattern always
     * gives two fraction digits, e.g. 5 gives "5.00" and 12.5 gives "12.50".
     */
    private NumberFormat currencyFormat = new DecimalFormat("###0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Only a fallback, since onCreate replaces it with the coupon_padding_e dimension in pixels.
     */
    private int paddingTop = 48;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Utils.setCurrentThemeTransparent(this);
        this.setContentView(R.layout.coupon_activity_layout);
        paddingTop = this.getResources().getDimensionPixelSize(R.dimen.coupon_padding_e);
        setSwipeBackEnable(false);
        // Preset so the caller sees a cancel unless one of the listeners below sets a result
        // before finishing.
        setResult(Activity.RESULT_CANCELED);

        // getStringExtra yields null for a missing extra, and string concatenation later turns
        // null into the text "null".
        mGoodId = getIntent().getStringExtra("good_id");
        mTotalFee = getIntent().getStringExtra("total_fee");
        mGoodType = getIntent().getStringExtra("good_type");
        // Defaults to 0 when no coupon was preselected, which matches no real coupon id.
        mSelectedCouponId = getIntent().getIntExtra("selected_coupon_id", 0);

        Log.d(TAG, "onCreate: mGoodId:" + mGoodId + ", mTotalFee:" + mTotalFee + ", mGoodType:" + mGoodType + ", mSelectedCouponId:" + mSelectedCouponId);
        ImageView back = findViewById(R.id.coupon_back_iv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exist();
            }
        });
        TextView title = findViewById(R.id.coupon_title_tv);
        TextView close = findViewById(R.id.close_tv);
        Utils.expandViewTouchDelegate(close, 48, 48, 48, 48);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close answers RESULT_OK with zero id and money, so the caller receives an
                // explicit "no coupon" rather than the current selection.
                Intent data = new Intent();
                data.putExtra("coupon_money", 0.0f);
                data.putExtra("coupon_id", 0);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        // Tapping the shaded area outside the list commits the current selection, the same as the
        // back arrow and the back key.
        findViewById(R.id.shade_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.clearActivityAnimation(CouponSelectionActivity.this);
                exist();
            }
        });
        couponLv = findViewById(R.id.coupon_listview);
        adapter = new TicketAdapter();
        couponLv.setAdapter(adapter);
        // The request is asynchronous, so the list stays empty until onResponse replaces coupons.
        loadCouponData();

        if (Utils.isDarkMode()) {
            close.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
            title.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
            back.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_3));
        }
    }

    /**
     * Returns whatever selection is held at this moment: the preselected id with the money found
     * while parsing, or the last tapped row.
     */
    private void exist() {
        Intent data = new Intent();
        data.putExtra("coupon_money", mSelectedCouponMoney);
        data.putExtra("coupon_id", mSelectedCouponId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key keeps the current selection instead of cancelling.
        exist();
    }

    private void loadCouponData() {
        LinkedHashMap<String, String> paramsMap = Utils.getCommonParams(mContext);
        paramsMap.put("auth_key", "AUTH_KEY_PLACEHOLDER");
        String key = Crypto.getOxfordDownloadSecret();
        // MD5 over a fixed-order concatenation: client, auth_key, the secret key, nonce,
        // timestamp, uuid, uid, good id, total fee and a literal "1" that matches cheap_type. The
        // secret goes into the digest but is never put into the parameters. Any change to the
        // order or the parts changes the digest.
        String signature = MD5Calculator.calculateMD5(paramsMap.get("client") + paramsMap.get("auth_key") + key + paramsMap.get("auth_nonce") +
                paramsMap.get("timestamp") + paramsMap.get("uuid") + paramsMap.get("uid") + mGoodId + mTotalFee + "1");
        paramsMap.put("signature", signature);
        String couponGetUrl = Utils.buildGetUrl(COUPON_CHOOSE_URL, paramsMap);
        // The POST body repeats the order data. Each "" + value step turns a null field into
        // "null" instead of a null map value.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String goodId = "";
        goodId += mGoodId;

        String totalFee = "";
        totalFee += mTotalFee;

        String goodType = "";
        goodType += mGoodType;

        String cheapType = "";
        cheapType += "1";

        map.put("good_id", goodId);
        map.put("total_fee", totalFee);
        map.put("good_type", goodType);
        map.put("cheap_type", cheapType);
        OkHttpUtils
                .post()
                .params(map)
                .url(couponGetUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "loadCouponData onError:", e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: " + response);
                        try {
                            JSONObject jsInstance = new JSONObject(response);
                            int code = jsInstance.getInt("errno");
                            // errno 0 means success. Any other code shows a toast asking the user
                            // to request again because the result was wrong.
                            if (code == 0) {
                                JSONArray ticketList = jsInstance.getJSONArray("cash_list");
                                Log.d(TAG, "ticketList.length: " + ticketList.length());
                                // Replaces the list that the adapter reads, then redraws. Parsing
                                // has also refreshed mSelectedCouponMoney at this point.
                                coupons = parseCouponTickets(ticketList);
                                Log.d(TAG, "coupons.size: " + coupons.size());
                                adapter.notifyDataSetChanged();
                            } else {
                                KToast.show(mContext, "请重新请求，结果有误");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Reads the outer coupons field directly, so reassigning that field and calling
     * notifyDataSetChanged is enough to show new data.
     */
    class TicketAdapter extends BaseAdapter {
        private static final String TAG = "TicketAdapter";

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final CouponTicketBean couponBean = coupons.get(i);
            if (convertView == null || !(convertView.getTag() instanceof CouponFragment.TicktViewHoler)) {    //第一次进来
                // Inflates a row once and caches its child views in the tag, so recycled rows skip
                // the findViewById lookups.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_tickets_new, viewGroup, false);
                TicktViewHoler holder = new TicktViewHoler();
                holder.couponMoneyBig = (TextView) convertView.findViewById(R.id.coupon_money_big);
                holder.couponMoneySmall = (TextView) convertView.findViewById(R.id.coupon_money_small);
                holder.limitType = (TextView) convertView.findViewById(R.id.limit_type);
                holder.limitTime = (TextView) convertView.findViewById(R.id.limit_time);
                holder.cb = (ImageView) convertView.findViewById(R.id.coupon_choose_cb);
                holder.cbBackground = (ImageView) convertView.findViewById(R.id.checkmark_image);  //对号下方的背景圆圈

                holder.leftBgIv = (ImageView) convertView.findViewById(R.id.coupon_bg_left);
                holder.rightBgIv = (ImageView) convertView.findViewById(R.id.coupon_bg_right);

                convertView.setTag(holder);
            }
            // Padding is set on every bind because a recycled view may have been the first row.
            // The first row gets twice the top padding.
            if (i == 0) {
                convertView.setPadding(convertView.getPaddingLeft(), paddingTop * 2, convertView.getPaddingRight(), convertView.getPaddingBottom());
            } else {
                convertView.setPadding(convertView.getPaddingLeft(), paddingTop, convertView.getPaddingRight(), convertView.getPaddingBottom());
            }

            TicktViewHoler holder = (TicktViewHoler) convertView.getTag();

            double couponMoney = couponBean.getCouponMoney();

            if (Utils.isDarkMode()){
                holder.cbBackground.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_8));
                holder.leftBgIv.setImageResource(R.drawable.coupon_left_night);
                holder.rightBgIv.setImageResource(R.drawable.coupon_right_night);
                int setColor = Color.parseColor("#99ffffff");
                holder.cb.setColorFilter(Color.parseColor("#a5a7aa") , PorterDuff.Mode.SRC_ATOP);
                holder.couponMoneyBig.setTextColor(setColor);
                holder.couponMoneySmall.setTextColor(setColor);
                TextView couponMoneySymbol = (TextView) convertView.findViewById(R.id.coupon_money_symbol);
                // These views are looked up on each bind rather than kept in the holder, and each
                // is tinted only if it exists in the inflated layout.
                if (couponMoneySymbol != null){
                    couponMoneySymbol.setTextColor(setColor);
                }

                holder.limitType.setTextColor(setColor);
                holder.limitTime.setTextColor(setColor);

                ImageView topLeftCircle = (ImageView) convertView.findViewById(R.id.top_left_circle);
                if (topLeftCircle != null){
                    topLeftCircle.setColorFilter(setColor);
                }

                ImageView bottomLeftCircle = (ImageView) convertView.findViewById(R.id.bottom_left_circle);
                if (bottomLeftCircle != null){
                    bottomLeftCircle.setColorFilter(setColor);
                }
            }

            String couponMoneyStr = currencyFormat.format(couponMoney);
            Log.d(TAG, "money str:" + couponMoneyStr);
            // The integer part keeps its trailing dot. For "12.50" numberBig is "12.", and for
            // "0.05" it is "0.".
            String numberBig = couponMoneyStr.substring(0, couponMoneyStr.indexOf(".") + 1).trim();
            numberBig = numberBig.equals("") ? "0" : numberBig;
            String numberSmall = couponMoneyStr.substring(couponMoneyStr.indexOf(".") + 1);
            // Removes at most one trailing zero, and only from two digits. "50" becomes "5", "00"
            // becomes "0", and "05" stays the same.
            if (numberSmall.length() > 1) {
                if (numberSmall.endsWith("0")) {
                    numberSmall = numberSmall.substring(0, (numberSmall.length() - 1));
                }
            }
            numberSmall = numberSmall.equals("") ? "0" : numberSmall;
            // The count includes the dot. "12." + "5" is 4, so the size stays normal. "1000." +
            // "0" is 6, so both parts shrink and shift down.
            int length = (numberBig + numberSmall).length();
            if (length > 4) {
                holder.couponMoneyBig.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                holder.couponMoneyBig.setTranslationY(10.0f);
                holder.couponMoneySmall.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.couponMoneySmall.setTranslationY(6.0f);
            }
            holder.couponMoneyBig.setText(numberBig);
            holder.couponMoneySmall.setText(numberSmall);
            //限制信息，1.切换满减券包含"所有商品"可通用
            //2.切换牛津词典显示为“仅限购买牛津词典”
            //3.切换普通商品"仅限购买"+limit+"元以上"+具体的商品类型+"使用"
            if (couponBean.getType().equals("所有商品")) {
                // This branch and the final else build the same sentence, so only "牛津词典" changes
                // the wording.
                holder.limitType.setText("仅限购买" + couponBean.getUseLimit() + "元以上" + couponBean.getType() + "使用");
            } else if (couponBean.getType().equals("牛津词典")) {
                holder.limitType.setText("仅限购买牛津词典");
            } else {
                holder.limitType.setText("仅限购买" + couponBean.getUseLimit() + "元以上" + couponBean.getType() + "使用");
            }

            // The expiry is stored as an int in yyyymmdd form. It is converted to text,
            // reformatted by getDate and inserted into the coupon_limit_time string.
            String expire_time = mContext.getResources().getString(R.string.coupon_limit_time, getDate(String.valueOf(couponBean.getExpireDate())));
            holder.limitTime.setText(expire_time);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the checkmark on the tapped row at once. The rebind that follows keeps
                    // it visible only on the row whose id matches.
                    v.findViewById(R.id.coupon_choose_cb).setVisibility(View.VISIBLE);
                    //选中券时记录ID和面值
                    mSelectedCouponId = couponBean.getId();
                    mSelectedCouponMoney = (float) couponBean.getCouponMoney();
                    adapter.notifyDataSetChanged();

                    // Finishing 240 ms later leaves the checkmark on screen briefly before exist()
                    // returns the new selection.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exist();
                        }
                    }, 240);
                }
            });
            // Visibility is set on every bind because recycled rows may carry the previous row's
            // checkmark state.
            if (couponBean.getId() == mSelectedCouponId) {
                holder.cb.setVisibility(View.VISIBLE);
            } else {
                holder.cb.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Expects at least eight characters. A shorter value throws
         * StringIndexOutOfBoundsException from substring.
         */
        private String getDate(String expire_time) {
            //date from 20170501 to 2017.05.01
            StringBuffer sb = new StringBuffer();
            sb.append(expire_time.substring(0, 4) + ".");
            sb.append(expire_time.substring(4, 6) + ".");
            sb.append(expire_time.substring(6, 8));
            return sb.toString();
        }
    }

    /**
     * Each array entry is parsed on its own, so a JSONException drops only that coupon and the
     * rest still load. cheap_money is optional and defaults to 0.0, while the other fields are
     * required. When a parsed id matches mSelectedCouponMoney's coupon id, the face value field is
     * updated as a side effect.
     */
    private ArrayList<CouponTicketBean> parseCouponTickets(JSONArray array) {
        ArrayList<CouponTicketBean> tickets = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                final JSONObject obj = array.getJSONObject(i);
                CouponTicketBean ticket = new CouponTicketBean();
                ticket.setExpireDate(obj.getInt("expire_date"));
                ticket.setCouponMoney(obj.optDouble("cheap_money", 0.0));
                ticket.setType(obj.getString("aim_good_type"));
                ticket.setUseLimit(obj.getDouble("minimum_consume_limit"));
                ticket.setId(obj.getInt("id"));
                tickets.add(ticket);
                //设置选中券的面值
                if (ticket.getId() == mSelectedCouponId) {
                    mSelectedCouponMoney = (float) ticket.getCouponMoney();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return tickets;
    }

    /**
     * Holds the child views of one inflated row. It is created once per inflation and fetched
     * again from the row's tag on every bind.
     */
    public class TicktViewHoler {
        public TextView couponMoneyBig;   // 券面值
        public TextView couponMoneySmall;   // 券面值

        public TextView limitType;     // 限定购买类型
        public TextView limitTime;     // 限定仅某天有效
        public ImageView cb;        // 是否选择这种券
        public ImageView cbBackground;  //对号下方的背景圆圈

        public ImageView leftBgIv;
        public ImageView rightBgIv;
    }

}
