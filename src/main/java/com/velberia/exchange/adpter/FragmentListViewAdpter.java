/*
 * Binds a list of exchange records to rows and turns a tap on a row into navigation. getView
 * reuses rows through the ViewHolder tag. It sets the record's subject as the title and builds a
 * second line from the exchange time plus an optional duration. It then attaches a click listener
 * that switches on the record's goods type to choose which activity to start. The listener reads
 * the record from the shared list by its bound position when the tap happens, so changes to the
 * list after binding change which record a tap uses.
 */
package com.velberia.exchange.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velberia.OfflineDictActivity;
import com.velberia.R;
import com.velberia.VipCenterWebActivity;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.activitys.MyCoursePackageDetailActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.widget.listitem.List2LA01;
import com.velberia.course.CourseDetailActivity;
import com.velberia.exchange.activity.NewMyBookActivity;
import com.velberia.exchange.bean.ExchangeRecordItemBean;
import com.velberia.util.Utils;

import java.util.List;

public class FragmentListViewAdpter extends BaseAdapter {
    /**
     * Used both to inflate rows and to start activities when a row is tapped.
     */
    Context context;
    /**
     * Held by reference, not copied; the row count, every bind and every tap read this list
     * directly.
     */
    List<ExchangeRecordItemBean> exchangeBeanList;

    /**
     * Caches the row's list item widget in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        List2LA01 list2LA01;
    }

    public FragmentListViewAdpter(Context context, List<ExchangeRecordItemBean> exchangeBeanList) {
        super();
        this.context = context;
        this.exchangeBeanList = exchangeBeanList;
    }


    @Override
    public int getCount() {
        return exchangeBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return exchangeBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than records when the
        // list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means there is no row to recycle, so a new one is inflated and its holder is
        // stored as the tag; otherwise the holder stored earlier is read back.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated with a null parent, so the inflater does not apply layout parameters from
            // the row's root element.
            view = layoutInflater.inflate(R.layout.exchang_frgment_item, null);
            viewHolder.list2LA01 = (List2LA01) view.findViewById(R.id.relayout_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The duration part is added only for a non-null record with a non-empty duration, with
        // two leading spaces as separator; otherwise it is an empty string.
        String duration = exchangeBeanList.get(position)!=null&&!TextUtils.isEmpty(exchangeBeanList.get(position).getDuration())?"  有效时长 " + exchangeBeanList.get(position).getDuration():"";
        // Example: a record with duration "30天" gives "兑换时间 :" + formatted time + "  有效时长 30天";
        // with no duration the line ends after the time.
        String secondContent = "兑换时间 :" + Utils.getDateFromTimestamp(exchangeBeanList.get(position).time) +duration;
        viewHolder.list2LA01.setTitleAndDes(exchangeBeanList.get(position).getSubject(),secondContent);
        // A new listener is set on every bind because it captures position; without this, a
        // recycled row would open the record it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null record makes the tap do nothing.
                if (exchangeBeanList.get(position) != null) {
                    // Switching on a String compares with equals; "" and "0" share the book
                    // branch.
                    switch (exchangeBeanList.get(position).getGoodType()) {
                        case "":
                        case "0": {
                            // 书籍商品 特殊商品不跳转
                            if (!("" + exchangeBeanList.get(position).getGoodId()).equals("8888888")) {
                                try {
                                    // Example: an id of 9000001 opens the my-books screen with no
                                    // extras; 1234 opens the book detail with "1234" as bookId; a
                                    // non-numeric id throws NumberFormatException and nothing
                                    // opens.
                                    if (Integer.parseInt(exchangeBeanList.get(position).getGoodId()) > 9000000)//商品id>9000000：跳转我的书籍
                                    {
                                        Intent intent = new Intent(context, NewMyBookActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, BookDetailActivity.class);
                                        intent.putExtra("bookId", exchangeBeanList.get(position).getGoodId());
                                        context.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;

                        case "7": {
                            // 单课商品
                            Intent intent = new Intent(context, CourseDetailActivity.class);
                            intent.putExtra("title", exchangeBeanList.get(position).getSubject());
                            // The course id is sent as a String extra.
                            intent.putExtra("courseId", "" + exchangeBeanList.get(position).getGoodId());
                            context.startActivity(intent);
                        }
                        break;
                        case "8": {
                            try {
                                // Parsing comes first, so a non-numeric id throws before any
                                // intent is built and nothing starts; the parsed value is sent as
                                // an int extra named id.
                                int coursePackageId = Integer.valueOf(exchangeBeanList.get(position).getGoodId());
                                // 课程商品 包课
                                Intent intent = new Intent(context, MyCoursePackageDetailActivity.class);
                                intent.putExtra("title", exchangeBeanList.get(position).getSubject());
                                intent.putExtra("id", coursePackageId);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                        case "21": {
                            // 我的书籍
                            Intent wordCircleIntent = new Intent(context, NewMyBookActivity.class);
                            context.startActivity(wordCircleIntent);
                        }
                        break;
                        // Types "20" and "9" open the same offline dictionary screen.
                        case "20":
                        case "9": {
                            //离线词典
                            Intent dictIntent = new Intent(context, OfflineDictActivity.class);
                            context.startActivity(dictIntent);
                        }
                        break;

                        case "10":
                        case "19": {
                            // Without a network connection the tap does nothing.
                            if (Utils.isNetConnect(context)) {
                                // vip
                                Intent vipIntent = new Intent(context, VipCenterWebActivity.class);
                                // A logged-in user whose VIP level is neither -1 nor 0, for
                                // example level 2, gets the member-centre page. Everyone else, for
                                // example a user at level 0 or a logged-out user, gets the other
                                // VIP page.
                                if (BaseUtils.isLogin(context) && (Utils.getVipLevel(context) != -1 && Utils.getVipLevel(context) != 0)) {
                                    vipIntent.putExtra("url", "https://activity.vendor.example/views/member/memberCenter.html");
                                } else {
                                    vipIntent.putExtra("url", "https://my.vendor.example/vip/vip2/#/");
                                }
                                context.startActivity(vipIntent);

                            }
                        }
                        break;
                        // Any other goods type leaves the tap without effect.
                        default:

                            break;
                    }
                }
            }
        });

        return view;
    }
}
