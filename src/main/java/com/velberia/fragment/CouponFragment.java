/*
 * Shows a list of coupons in one of two layouts and, on a choosing screen, lets the user pick one
 * ticket or none, then returns the choice to the hosting activity. The constructor sets which tab
 * this is, the list, whether picking is allowed, and which coupon id starts out selected. The
 * `isSelected` map, keyed by list index, and `checkboxPos` are the selection state. The item click
 * listener and the "no coupon" listener update that state. The ticket adapter redraws its check
 * boxes from it, and the confirm button reads it to build the result.
 */
package com.velberia.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.CouponTicketBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CouponFragment extends BaseFragment{
    private int position;
    private boolean isFromChoosePage = false;
    private RelativeLayout ticketChooseRl;
    private Button cancelBt;
    private Button confirmBt;
    private ListView couponLv;
    /**
     * Selection flag for each list index; it is rebuilt from scratch by initCheckBoxStatue, so it
     * always has one entry per item in myList.
     */
    private HashMap<Integer, Boolean> isSelected;
    private ArrayList<CouponTicketBean> myList = new ArrayList<CouponTicketBean>();
    /**
     * Index of the last selected row; confirm reads this row, and its flag in isSelected decides
     * whether a coupon is returned at all.
     */
    private int checkboxPos = 0;
    private ImageView checkmarkIv;
    /**
     * Uses US symbols so the decimal separator is always a dot, which the money split in
     * TicketAdapter looks for; 12.5 formats as "12.50".
     */
    private NumberFormat currencyFormat = new DecimalFormat("###0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Id of the coupon to preselect; 0 is also the id returned when no coupon is chosen.
     */
    private int couponId = 0;
    private ErrorPage noCouponTv;

    public CouponFragment() {
    }

    /**
     * A sourceType of "0" means the list is only displayed; any other value turns on check boxes
     * and the choose bar.
     */
    public CouponFragment(int position, ArrayList<CouponTicketBean> myList, String sourceType, int couponId) {
        this.position = position;
        this.couponId = couponId;
        this.myList = myList;
        if (sourceType.equals("0")) {
            isFromChoosePage = false;
        } else {
            isFromChoosePage = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        ticketChooseRl = view.findViewById(R.id.use_tickt_rl);
        cancelBt = view.findViewById(R.id.cancel_use_ticket);
        confirmBt = view.findViewById(R.id.confirm_button);
        couponLv = view.findViewById(R.id.coupon_listview);
        TicketAdapter ticketAdapter = new TicketAdapter();
        CodeAdapter codeAdapter = new CodeAdapter();
        // Tab position 0 shows tickets with amounts and check boxes; any other position shows
        // coupon codes with copy buttons.
        if (position == 0) {
            couponLv.setAdapter(ticketAdapter);
        } else {
            couponLv.setAdapter(codeAdapter);
        }
        // Preselects the row whose id matches couponId; if none matches, checkboxPos keeps its
        // previous value, 0 on a new fragment, but that row stays unselected.
        initCheckBoxStatue(false);
        // The choose bar holding the "no coupon" mark and the cancel button only makes sense for
        // selectable tickets.
        if (position == 0 && isFromChoosePage) {
            ticketChooseRl.setVisibility(View.VISIBLE);
        } else {
            ticketChooseRl.setVisibility(View.GONE);
        }
        checkmarkIv = view.findViewById(R.id.check_mark_iv);
        // Choosing "no coupon" clears every flag and redraws the list so all check boxes show
        // unchecked.
        View.OnClickListener selectListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initCheckBoxStatue(true);
                ticketAdapter.notifyDataSetChanged();
                checkmarkIv.setImageResource(R.drawable.library_icon_30_checkbox_on);
            }
        };

        checkmarkIv.setOnClickListener(selectListener);
        cancelBt.setOnClickListener(selectListener);

        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty list there is nothing to report, so the activity finishes without
                // setting a result.
                if (myList.size() > 0) {
                    CouponTicketBean ctb = myList.get(checkboxPos);
                    int id = ctb.getId();
                    Double money = ctb.getCouponMoney();
                    Intent intent = getActivity().getIntent();
                    // If the row at checkboxPos was unticked or cleared, the result carries money
                    // 0.0 and id 0 to mean no coupon.
                    if (isSelected.get(checkboxPos)) {
                        intent.putExtra("coupon_money", money);
                        intent.putExtra("coupon_id", id);
                    } else {
                        intent.putExtra("coupon_money", 0.0);
                        intent.putExtra("coupon_id", 0);
                    }
                    getActivity().setResult(1, intent);

                }
                getActivity().finish();
            }
        });
        couponLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only ticket rows react to taps, and only when picking is allowed; code rows
                // carry a different holder type.
                if (view.getTag() instanceof TicktViewHoler) {
                    if (isFromChoosePage) {
                        TicktViewHoler holer = (TicktViewHoler) view.getTag();
                        // Toggling the row's own box first lets its new state decide below whether
                        // the earlier choice must be dropped.
                        holer.cb.toggle();
                        // Keeps at most one ticket selected: with row 0 selected, tapping row 2
                        // checks it, sets flag 0 to false, moves checkboxPos to 2 and sets flag 2
                        // to true.
                        if (checkboxPos != i && holer.cb.isChecked()) {
                            isSelected.put(checkboxPos, false);
                        }
                        if (holer.cb.isChecked()) {
                            checkboxPos = i;
                            // A ticket is now chosen, so the "no coupon" mark is shown as off;
                            // unticking the current row turns it back on.
                            checkmarkIv.setImageResource(R.drawable.library_icon_30_checkbox_off);
                        } else {
                            checkmarkIv.setImageResource(R.drawable.library_icon_30_checkbox_on);
                        }
                        isSelected.put(i, holer.cb.isChecked());
                        // Redraws all rows so every check box matches isSelected, including the
                        // one just cleared.
                        ticketAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        noCouponTv = view.findViewById(R.id.no_avaliable_coupon_tv);
        // An empty list shows the error page in its no-data state with a no-records message
        // instead of the list.
        if (myList.size() == 0) {
            noCouponTv.setVisibility(View.VISIBLE);
            noCouponTv.setErrorMessage("暂无记录");
            noCouponTv.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
        } else {
            noCouponTv.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Rebuilds isSelected for every index; passing true clears all flags, passing false selects
     * only rows whose id equals couponId.
     */
    private void initCheckBoxStatue(boolean isAllFalse) {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < myList.size(); i++) {
            int id = myList.get(i).getId();
            if (isAllFalse) {
                isSelected.put(i, false);
            } else {
                if (id == couponId) {
                    checkboxPos = i;
                    isSelected.put(i, true);
                } else {
                    isSelected.put(i, false);
                }
            }
        }

    }

    /**
     * Turns the "|"-separated rule text into lines, so "a|b" becomes "a" and "b" on separate
     * lines.
     */
    private String getRules(String rule) {
        return rule.replace("|", "\n");
    }

    /**
     * Binds coupon-code rows: shop picture, code text, copy button and a folding rules panel.
     */
    class CodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            CouponTicketBean ctb = myList.get(i);
            ViewHoler holer;
            // A recycled row is reused only if it already holds a ViewHoler; otherwise a fresh row
            // is inflated and its views are cached in a new holder.
            if (view != null && !(view.getTag() instanceof ViewHoler)) {

            } else {
                holer = new ViewHoler();
                view = LayoutInflater.from(mContext).inflate(R.layout.coupon_codes, viewGroup, false);
                holer.shopIv = view.findViewById(R.id.left_iv);
                holer.couponCode = view.findViewById(R.id.coupon_code);
                holer.couponDisRl = view.findViewById(R.id.foot);
                holer.couponDiscribeTv = view.findViewById(R.id.coupon_discribe_tv);
                holer.arrow = view.findViewById(R.id.arrow);
                holer.couponRules = view.findViewById(R.id.coupon_use_rules);
                holer.codeCopyBt = view.findViewById(R.id.copy_coupon_code);
                view.setTag(holer);
            }
            holer = (ViewHoler) view.getTag();
            // Falls back to the default picture when no image loader instance exists.
            if (ImageLoader.getInstances() != null) {
                ImageLoader.getInstances().displayImage(ctb.getPicure(), holer.shopIv, false, 0, R.drawable.icon_default_share);
            } else {
                holer.shopIv.setImageResource(R.drawable.icon_default_share);
            }

            // In dark mode the bottom shade view is hidden.
            if (Utils.isDarkMode()) {
                View bottomShade = view.findViewById(R.id.bottom_shade);
                bottomShade.setVisibility(View.GONE);
            }
            holer.couponCode.setText(mContext.getResources().getString(R.string.coupon_code_detail, ctb.getCouponCode()));
            String code = ctb.getCouponCode();
            holer.codeCopyBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the code with surrounding spaces trimmed, then shows a confirmation
                    // toast.
                    cmb.setText(code.trim());
                    KToast.show(mContext, mContext.getResources().getString(R.string.copy_to_clipbord));
                }
            });
            holer.couponDiscribeTv.setText(getRules(ctb.getDiscribe()));
            StylableRelativeLayout couponDisRl = holer.couponDisRl;
            // The rules panel starts folded on every bind, so a recycled row does not keep another
            // coupon's open panel.
            couponDisRl.setVisibility(View.GONE);
            ImageView arrawIv = holer.arrow;
            holer.couponRules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow's tag holds the fold state as the String "0" or "1"; each tap
                    // flips the arrow, the tag and the panel together.
                    if (((String) arrawIv.getTag()).equals("0")) {
                        arrawIv.setRotationX(180);
                        arrawIv.setTag("1");
                        couponDisRl.setVisibility(View.VISIBLE);
                    } else {
                        arrawIv.setRotationX(0);
                        arrawIv.setTag("0");
                        couponDisRl.setVisibility(View.GONE);
                    }
                }
            });


            return view;
        }

    }

    public class ViewHoler {
        ImageView shopIv;
        TextView couponCode;
        StylableRelativeLayout couponDisRl;
        TextView codeCopyBt;
        TextView couponDiscribeTv;
        StylableRelativeLayout couponRules;
        ImageView arrow;
    }

    /**
     * Binds ticket rows: amount split into a large and a small part, usage limit, expiry and, on
     * the choosing page, a check box.
     */
    class TicketAdapter extends BaseAdapter {
        private static final String TAG = "TicketAdapter";

        @Override
        public int getCount() {
            return myList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            CouponTicketBean ctb = myList.get(i);
            if (view == null || !(view.getTag() instanceof TicktViewHoler)) {
                view = LayoutInflater.from(mContext).inflate(R.layout.coupon_tickets, viewGroup, false);
                TicktViewHoler holer = new TicktViewHoler();
                holer.couponMoneyBig = view.findViewById(R.id.coupon_money_big);
                holer.couponMoneySmall = view.findViewById(R.id.coupon_money_small);
                holer.limitType = view.findViewById(R.id.limit_type);
                holer.limitTime = view.findViewById(R.id.limit_time);
                holer.cb = view.findViewById(R.id.coupon_choose_cb);
                holer.juchiBg = view.findViewById(R.id.coupon_ticket_right_image_bottom);
                holer.juchi = view.findViewById(R.id.coupon_ticket_right_image);
                view.setTag(holer);
            }
            TicktViewHoler holer = (TicktViewHoler) view.getTag();
            double money = ctb.getCouponMoney();
            String moneyStr = currencyFormat.format(money);
            Log.d(TAG, "money str:" + moneyStr);
            // The large part keeps the dot, so 12.50 gives "12." and then "50" loses its trailing
            // zero to become "5"; 3.00 gives "3." and "0".
            String intMoneyStr = moneyStr.substring(0, moneyStr.indexOf(".") + 1);
            intMoneyStr = intMoneyStr.trim();
            if (intMoneyStr.equals("")) {
                intMoneyStr = "0";
            }
            String floatMoneyStr = moneyStr.substring(moneyStr.indexOf(".") + 1);
            // Only one trailing zero is dropped and at least one digit is kept, so "00" becomes
            // "0" while "05" stays unchanged.
            if (floatMoneyStr.length() > 1 && floatMoneyStr.endsWith("0")) {
                floatMoneyStr = floatMoneyStr.substring(0, floatMoneyStr.length() - 1);
            }
            //避免出现3.这样的不合理数字
            if (floatMoneyStr.equals("")) {
                floatMoneyStr = "0";
            }
            holer.couponMoneyBig.setText(intMoneyStr);
            holer.couponMoneySmall.setText(floatMoneyStr);
            // The first and last branches build the same text with the minimum spend amount and
            // the type; the second specific type gets a fixed text with no amount.
            if (ctb.getType().equals("所有商品")) {
                holer.limitType.setText("仅限购买" + ctb.getUseLimit() + "元以上" + ctb.getType() + "使用");
            } else if (ctb.getType().equals("牛津词典")) {
                holer.limitType.setText("仅限购买牛津词典");
            } else {
                holer.limitType.setText("仅限购买" + ctb.getUseLimit() + "元以上" + ctb.getType() + "使用");
            }
            // The expiry value is shown as text built from its first eight characters.
            holer.limitTime.setText(mContext.getResources().getString(R.string.coupon_limit_time, getDate(String.valueOf(ctb.getExpireDate()))));
            if (isFromChoosePage) {
                holer.cb.setVisibility(View.VISIBLE);
                // The box state comes from isSelected, not from the recycled view, so redraws
                // after notifyDataSetChanged always match the selection.
                holer.cb.setChecked(isSelected.get(i));
            } else {
                holer.cb.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Splits an eight-character value into groups of four, two and two joined by dots, so
         * "12345678" becomes "1234.56.78"; shorter input throws.
         */
        private String getDate(String dateStr) {
            String year = dateStr.substring(0, 4);
            String month = dateStr.substring(4, 6);
            String day = dateStr.substring(6, 8);
            return new StringBuffer().append(year).append(".").append(month).append(".").append(day).toString();
        }
    }

    public class TicktViewHoler {
        public TextView couponMoneyBig;
        public TextView couponMoneySmall;
        public TextView limitType;
        public TextView limitTime;
        public CheckBox cb;
        public ImageView cbBackground;
        public ImageView juchi;
        public ImageView juchiBg;
    }

}
