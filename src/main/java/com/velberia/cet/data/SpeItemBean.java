/*
 * Builds one list row from its own fields and decides what a tap on it does. inflateView clears
 * the given container, inflates a row into it, and fills in the image, title, click count and a
 * star tally read from the local database against totalNum. The permission field splits the
 * behaviour. A value of 0 shows a price button and sends taps to login or payment. Any other value
 * shows an arrow and sends taps to a counter event and then to CetSpeContentActivity.
 */
package com.velberia.cet.data;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.cet.CetSpeContentActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.imageloader.ImageLoader;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class SpeItemBean
{
    public int speId = 0;
    public String name = "";
    public String imageUrl = "";
    public int type = 0;
    public String part = "";
    public int free = 0;
    /**
     * Divided by 100 wherever it is shown or sent to payment.
     */
    public double price = 0;// --分
    public int clickCount = 0;
    public int totalNum = 0;
    public List<String> clickUrlList;
    /**
     * Defaults to 1, so inflateView takes the arrow branch unless the data sets this to 0.
     */
    public int permission = 1;

    public SpeItemBean(){}

    public void inflateView(final Context context, ViewGroup viewGroup){
        // Clearing first means a repeated call refills the container instead of stacking a second
        // row in it.
        viewGroup.removeAllViews();
        // attachToRoot is true, so the returned view is viewGroup itself, and the findViewById
        // calls below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_spe_list_content_real, viewGroup, true);
        ImageView imageView = view.findViewById(R.id.scenetalk_image2);
        ImageLoader.getInstances().displayImage(imageUrl, imageView);
        ((TextView)view.findViewById(R.id.title)).setText(this.name);
        ((TextView)view.findViewById(R.id.count)).setText(context.getResources().getString(R.string.xxx_person_test1, Utils.conver2Str(this.clickCount)));
        ((TextView)view.findViewById(R.id.star)).setText(DBManage.getInstance(KApp.getApplication()).getSpeStarSum(speId) + "/" + this.totalNum);
        View textView = view.findViewById(R.id.text);
        // Every bind sets these views visible explicitly, so it does not depend on their state
        // from earlier use.
        view.findViewById(R.id.star_img).setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);

        // A permission of 0 selects the buy branch: the arrow is hidden, a price label is shown,
        // and a tap pays instead of opening content.
        if (permission == 0){
            view.findViewById(R.id.btn_buy).setVisibility(View.VISIBLE);
            view.findViewById(R.id.arrow).setVisibility(View.GONE);
            TextView tv_buy = view.findViewById(R.id.tv_buy);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // The price is divided by 100 and shown with two decimals, e.g. 1990 gives 19.90 and 5
            // gives 0.05.
            tv_buy.setText(context.getResources().getString(R.string.price_to_buy, decimalFormat.format(price/100)));
            view.setOnClickListener(v -> {
                // Taps do nothing without a network connection, and a user who is not logged in is
                // only sent to Login, so paying takes another tap afterwards.
                if (Utils.isNetConnect(context)){
                    if (!BaseUtils.isLogin(context)){
                        context.startActivity(new Intent(context, Login.class));
                    }else {
                        // The name is passed as both title and description, speId is passed as a
                        // string, and the last argument is 37. The amount is the unformatted
                        // quotient, so 1990 is sent as "19.9", not as the two-decimal label.
                        Utils.startPay(context, name, name, String.valueOf(price / 100), "", speId + "", "", 37);
                    }
                }
            });
        }else{
            view.findViewById(R.id.btn_buy).setVisibility(View.GONE);
            view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> {
                // part must not be null, because switching on a null String throws
                // NullPointerException. Other part values, or a type other than 1 or 2, skip
                // counting but still open the activity.
                switch (this.part) {
                    case "read":
                        switch (type) {
                            case 1:
                                Utils.addIntegerTimesAsync(context, "cet4_reading_exercise_click", 1);
                                break;
                            case 2:
                                Utils.addIntegerTimesAsync(context, "cet6_reading_exercise_click", 1);
                                break;
                        }
                        break;
                    case "listen":
                        switch (type) {
                            case 1:
                                Utils.addIntegerTimesAsync(context, "cet4_listening_exercise_click", 1);
                                break;
                            case 2:
                                Utils.addIntegerTimesAsync(context, "cet6_listening_exercise_click", 1);
                                break;
                        }
                        break;
                    case "speak":
                        switch (type) {
                            case 1:
                                Utils.addIntegerTimesAsync(context, "cet4_speak_exercise_click", 1);
                                break;
                            case 2:
                                Utils.addIntegerTimesAsync(context, "cet6_speak_exercise_click", 1);
                                break;
                        }
                        break;
                }
                // Type and spe id go in as strings, so the receiving activity has to read them
                // with getStringExtra.
                Intent intent = new Intent(context, CetSpeContentActivity.class);
                intent.putExtra("type", String.valueOf(type));
                intent.putExtra("part", part);
                intent.putExtra("spe_id", String.valueOf(speId));
                context.startActivity(intent);
                // Click URLs are processed only after the activity has been started.
                Utils.processClickUrl(clickUrlList);
            });
        }
    }
}
