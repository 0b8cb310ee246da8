/*
 * Screen where the user enters a redemption code and sends it to an ExchangePresenter, which
 * reports back through showData, showErrorData or hideData. A redemption runs only when a network
 * connection is found, and the typed text goes to the presenter unchanged. On success, a message
 * appears and a card for the redeemed goods is appended below the input. Tapping that card opens a
 * different screen depending on the goods type. A history icon in the title bar and an underlined
 * instructions link open the record and instructions screens, and most taps also log a
 * "home_my_exchange_click" event whose "btn" parameter names the control.
 */
package com.velberia.exchange.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.OfflineDictActivity;
import com.velberia.R;
import com.velberia.VipCenterWebActivity;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.activitys.MyCoursePackageDetailActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.course.CourseDetailActivity;
import com.velberia.databinding.ActivityMyExchangeListLayoutBinding;
import com.velberia.exchange.View.ExchangeView;
import com.velberia.exchange.bean.ExchangeGoods;
import com.velberia.exchange.presenter.ExchangePresenter;
import com.velberia.mvpfornewlearnword.activity.FoundationMvpActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.io.Serializable;

/**
 * 我的兑换
 */

public class MyExchangeActivity extends FoundationMvpActivity<ExchangeView, ExchangePresenter> implements ExchangeView {

    private TitleBar titleBar;

    TextView instructions;
    UIButton relayout_exchange;
    LottieAnimationView mProgressBar;
    NoNetHintLinearLayout noNetHintLinearLayout;
    EditText my_exchang_edit;
    TextView show_messgae;
    private LinearLayout exchangContentLl;
    private LinearLayout exchangContent;

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_exchange;
    }

    /**
     * All view lookups and listener wiring happen in initView, so the callbacks below depend on it
     * having run first.
     */
    @Override
    public void init() {
        initView();
    }

    @Override
    public void hide() {

    }


    /**
     * Assigns every view field used later; showData and showErrorData dereference show_messgae and
     * would fail if this had not run.
     */
    private void initView() {
        exchangContentLl = findViewById(R.id.exchang_content_ll);
        exchangContent = findViewById(R.id.exchang_content);
        titleBar= findViewById(R.id.title_bar);

        // The history icon is built in code rather than in the layout and handed to the title bar
        // as an extra operation view.
        ImageView addView = new ImageView(this);
        addView.setImageResource(R.drawable.my_exchange_history);
        addView.setScaleType(ImageView.ScaleType.CENTER);
        // Logging and navigation happen only when Utils.isNetConnect returns true; otherwise the
        // tap does nothing in this handler.
        addView.setOnClickListener(view -> {
            if (Utils.isNetConnect(MyExchangeActivity.this)) {
                //兑换记录
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_my_exchange_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", Utils.getV10IdentityString())
                        .eventParam("btn", "record")
                        .build());
                startActivity(new Intent(MyExchangeActivity.this, MyExchangeRecordActivity.class));
            }
        });
        titleBar.addOperaView(addView);

        my_exchang_edit = findViewById(R.id.my_exchang_edit);
        relayout_exchange = findViewById(R.id.relayout_exchange);
        instructions = findViewById(R.id.instructions);
        // setPaintFlags replaces the whole flag set with underline only, which clears
        // anti-aliasing, so the next line turns it back on.
        instructions.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        instructions.getPaint().setAntiAlias(true);
        instructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //兑换说明
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_my_exchange_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", Utils.getV10IdentityString())
                        .eventParam("btn", "explain")
                        .build());
                Intent newIntent = new Intent(MyExchangeActivity.this, MyExchangeInstructionsActivity.class);
                startActivity(newIntent);
            }
        });
        mProgressBar = findViewById(R.id.yd_progressbar);
        noNetHintLinearLayout = findViewById(R.id.change_list_activity_no_net);
        show_messgae = findViewById(R.id.show_messgae);
        // INVISIBLE rather than GONE keeps the message's space reserved, so the layout does not
        // shift when a result appears.
        show_messgae.setVisibility(View.INVISIBLE);


        // The button and the input field share one listener that dispatches on the view id.
        relayout_exchange.setOnClickListener(listener);
        my_exchang_edit.setOnClickListener(listener);

        // Any edit hides the last result message, so a success or error line never stays next to a
        // code that has since changed.
        my_exchang_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                show_messgae.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the input only logs an event; focus and the keyboard are left to the
                // EditText itself.
                case R.id.my_exchang_edit:
                    //兑换码输入框点击
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_my_exchange_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", Utils.getV10IdentityString())
                            .eventParam("btn", "input")
                            .build());
                    break;
                case R.id.relayout_exchange:
                    // The silent connectivity check is paired with this screen's own toast. The
                    // code is read as typed, including empty or padded text, and checking it is
                    // left to the presenter.
                    if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
                        String ex_code = my_exchang_edit.getText().toString();
                        presenter.ExchangeVoucher(MyExchangeActivity.this, ex_code);
                    } else {
                        KToast.show(MyExchangeActivity.this, "网络未连接，请连接网络");
                    }
                    break;

            }

        }
    };

    @Override
    public void showdata() {

    }

    /**
     * The activity itself is the view the presenter reports results to.
     */
    @Override
    public ExchangeView CreateView() {
        return this;
    }

    @Override
    public ExchangePresenter createPresent() {
        return new ExchangePresenter();
    }

    /**
     * Success path: the message is shown in color_16, then a card for the goods is appended
     * through showDialog.
     */
    @Override
    public void showData(ExchangeGoods exchangeGoods) {
        show_messgae.setTextColor(ColorUtils.getColor(this, R.color.color_16));
        show_messgae.setVisibility(View.VISIBLE);
        show_messgae.setText("兑换成功");
        showDialog(exchangeGoods);
    }

    /**
     * Failure reported without a message: only a generic toast appears, and the message line and
     * input keep their current state.
     */
    @Override
    public void hideData() {
        KToast.show(this, "数据加载异常，请重试");

    }

    /**
     * Error path: the input text and the message both turn color_14, and the text shown is the
     * presenter's message.
     */
    @Override
    public void showErrorData(String msg) {
        my_exchang_edit.setTextColor(ColorUtils.getColor(this, R.color.color_14));
        show_messgae.setTextColor(ColorUtils.getColor(this, R.color.color_14));
        show_messgae.setVisibility(View.VISIBLE);
        show_messgae.setText(msg);

    }

    /**
     * Starts the login flow only when the user is not already logged in, so calling it while
     * logged in does nothing.
     */
    public void login() {
        if (!BaseUtils.isLogin(this)) {
            Utils.toLogin(this);
        }
    }

    /**
     * Chooses between two pages: a logged-in user whose VIP level is neither -1 nor 0 gets the
     * first URL, and everyone else gets the second. Nothing opens without a network connection.
     */
    public void jumpVip() {
        if (Utils.isNetConnect(this)) {
            Intent newIntent = new Intent(this, VipCenterWebActivity.class);
            if (BaseUtils.isLogin(this) && Utils.getVipLevel(this) != -1 && Utils.getVipLevel(this) != 0) {
                newIntent.putExtra("url", "https://activity.dictvendor.example/views/member/memberCenter.html");
            } else {
                newIntent.putExtra("url", "https://my.dictvendor.example/vip/vip2/#/");
            }
            startActivity(newIntent);
        }
    }


    /**
     * Despite its name, this shows no dialog. It appends an inline card to exchangContent. Each
     * success adds one more card, so earlier cards stay listed in redemption order.
     */
    private void showDialog(ExchangeGoods exchangeGoods) {
        // Null goods or a missing container end the call before anything is inflated.
        if (exchangeGoods == null)return;
        if (exchangContentLl ==null)return;
        if (!exchangContentLl.isShown()){
            exchangContentLl.setVisibility(View.VISIBLE);
        }
        // Inflated with no parent and attached later through addView, so no layout params from a
        // parent are applied at inflation.
        ActivityMyExchangeListLayoutBinding binding =  DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.activity_my_exchange_list_layout,null,false);
        binding.goodLimitTime.setText(exchangeGoods.getContent().getDuration());
        binding.goodName.setText(exchangeGoods.getContent().getGoodName());
        // The date on the card is the device's current date when the card is built, not a value
        // from the goods.
        binding.goodBuyTime.setText(Utils.getCurrentDate("yyyy/MM/dd"));

        exchangContent.addView(binding.getRoot());

        // The keyboard is hidden after success so the new card is not covered.
        ControlSoftInput.hideSoftInput(this,my_exchang_edit);

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeGoods != null) {
                    // The goods type is turned into a string before the switch. For example, a
                    // type of 7 becomes "7" and takes the course branch.
                    switch (exchangeGoods.getGoodType() + "") {
                        case "9":
                            //离线搜词
                            Intent intent = new Intent(MyExchangeActivity.this, OfflineDictActivity.class);
                            startActivity(intent);
                            break;
                        case "0"://电子书
                        // An empty type string takes the same path as "0".
                        case "":
                            // A goods id of "8888888" ends the tap with no navigation.
                            if ((exchangeGoods.getGoodId() + "").equals("8888888")) return;
                            try {
                                // Ids above 9000000 open the book list with no extras, and smaller
                                // ids open the detail page. For example, 9000001 goes to
                                // NewMyBookActivity, while 123 goes to BookDetailActivity with
                                // bookId "123". A non-numeric id throws, is caught, and opens
                                // nothing.
                                if (Integer.parseInt("" + exchangeGoods.getGoodId()) > 9000000) {
                                    Intent newIntent = new Intent(MyExchangeActivity.this, NewMyBookActivity.class);
                                    startActivity(newIntent);
                                } else {
                                    Intent bookIntent = new Intent(MyExchangeActivity.this, BookDetailActivity.class);
                                    bookIntent.putExtra("bookId", "" + exchangeGoods.getGoodId());
                                    startActivity(bookIntent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "7"://单个课程
                            Intent courceIntent = new Intent(MyExchangeActivity.this, CourseDetailActivity.class);
                            courceIntent.putExtra("title", exchangeGoods.getContent().getGoodName());
                            courceIntent.putExtra("courseId", exchangeGoods.getGoodId() + "");
                            startActivity(courceIntent);
                            break;
                        case "8"://套课
                            try {
                                // The parsed value is discarded. The call acts only as a numeric
                                // check, and a failure lands in the catch before any screen opens.
                                // The "id" extra then carries getGoodId() as returned, not as a
                                // string.
                                Integer.valueOf(exchangeGoods.getGoodId());
                                Intent groupCourseIntent = new Intent(MyExchangeActivity.this, MyCoursePackageDetailActivity.class);
                                groupCourseIntent.putExtra("title", exchangeGoods.getContent().getGoodName());
                                groupCourseIntent.putExtra("id", exchangeGoods.getGoodId());
                                startActivity(groupCourseIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "10"://体验会员
                        case "19"://买断会员
                            // Same page choice as jumpVip, repeated inline for both membership
                            // types.
                            if (Utils.isNetConnect(MyExchangeActivity.this)) {
                                Intent newIntent = new Intent(MyExchangeActivity.this, VipCenterWebActivity.class);
                                if (BaseUtils.isLogin(MyExchangeActivity.this) && Utils.getVipLevel(MyExchangeActivity.this) != -1 && Utils.getVipLevel(MyExchangeActivity.this) != 0) {
                                    newIntent.putExtra("url", "https://activity.dictvendor.example/views/member/memberCenter.html");
                                } else {
                                    newIntent.putExtra("url", "https://my.dictvendor.example/vip/vip2/#/");
                                }
                                startActivity(newIntent);
                            }
                            break;
                        // Type "15" has a case but takes no action.
                        case "15"://教辅
                            break;
                        case "20"://新版离线全文
                            Intent intentNew = new Intent(MyExchangeActivity.this, OfflineDictActivity.class);
                            startActivity(intentNew);
                            break;
                        case "21"://小说
                            Intent novelIntent = new Intent(MyExchangeActivity.this, NewMyBookActivity.class);
                            // The novel list is cast to Serializable so it can travel as an intent
                            // extra.
                            novelIntent.putExtra("myNovelBeanList", (Serializable) exchangeGoods.getMyNovelBeanList());
                            startActivity(novelIntent);
                            break;
                        // Unknown types make the card tap do nothing.
                        default:
                            break;
                    }
                }
            }
        });
    }
}
