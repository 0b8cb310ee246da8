/*
 * Backs a ViewPager carousel of EbookHeadBean banners. Each page shows the bean's image. A tap
 * opens a screen chosen from the bean's type and the clickType given at construction, then sends
 * two statistics events. Pages released by destroyItem are queued, and instantiateItem reuses them
 * before inflating new ones.
 */
package com.velberia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.velberia.Application.KApp;
import com.velberia.EbookFirstOperationModeActivity;
import com.velberia.MessageDetailActivity;
import com.velberia.NewEbookFirstOperationModeActivity;
import com.velberia.R;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.EbookHeadBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 轮播adapter
 */

public class EbookCarouseAdapter extends PagerAdapter{

	private ArrayList<EbookHeadBean> headBeen;
	private Context context;
	/**
	 * Pages handed back by destroyItem wait here and are taken from the front.
	 */
	private LinkedList<View> recycledViews = new LinkedList<View>();
    /**
     * It selects which bean types may navigate and which statistic label is sent: 0 is books, 1
     * courses, 2 my books and 3 my courses.
     */
    private int clickType = -1;
    /**
     * This is the carousel's place in its surrounding list. It is sent as position, while the page
     * index is sent as itemPostion.
     */
    private int itemPosition;

	public EbookCarouseAdapter(Context context,ArrayList<EbookHeadBean> headBeen,int clickType,int itemPosition){
		
		this.headBeen = headBeen;
		this.context = context;
        this.clickType = clickType;
        this.itemPosition=itemPosition;

	}

	@Override
	public int getCount() {

		return headBeen.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Pages are their own keys, because instantiateItem returns the View it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		View view = null;
		// A reused page still holds its old image and listener, so both are set again below for
		// the new position.
		if (recycledViews != null && recycledViews.size() > 0) {
			view = recycledViews.getFirst();
			recycledViews.removeFirst();
		}else{
			view = View.inflate(context, R.layout.ebook_item_type7,null);
		}
		ImageView imageview = (ImageView) view.findViewById(R.id.typeOneImage);
        ImageLoaderUtils.loadImage(imageview, headBeen.get(position).imageUrl, false, R.drawable.icon_book_banner_default);

		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EbookHeadBean e = headBeen.get(position);
				startActivity(e);
                // clickType: 0 书籍, 1 课程, 2 我的书籍, 3 我的课程
                String contentType = "";
                // Any clickType outside 0 to 3 sends an empty type string.
                if (clickType == 0)
                    contentType = "ebook_carouse_click";
                else if (clickType == 1)
                    contentType = "course_carouse_click";
                else if (clickType == 2) {
                    contentType = "my_ebook_carouse_click";
                } else if (clickType == 3) {
                    contentType = "my_course_carouse_click";
                }
                Map<String, Object> map = new TreeMap<String, Object>();
                map.put("type", contentType);
                map.put("contentId", e.id);
                map.put("position",itemPosition);
                map.put("times","1");
                map.put("itemPostion",position);
                map.put("vip_status", Utils.getVipLevel(KApp.getApplication()));
                Utils.sendStatic(map);
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("book_home_click").eventType(EventType.GENERAL).
                        eventParam("id", e.id).build());
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// The page is always removed from the container, and it is queued for reuse only when it
		// is non-null.
		if (object != null) {
			recycledViews.addLast(view);
		}
	}

	private void startActivity(EbookHeadBean bean) {
		// Bean types without a case do nothing on tap, but the statistics are still sent.
		switch(bean.type){
		case 1:
		case 2:
			// Types 1 and 2 navigate only for the book carousel. A type 1 bean with packageType 1
			// opens NewEbookFirstOperationModeActivity, and every other one opens
			// EbookFirstOperationModeActivity.
			if(clickType == 0){
				Intent intent;
				if(bean.packageType == 1 && bean.type == 1) {
					intent = new Intent(context,NewEbookFirstOperationModeActivity.class);
				}else {
					intent = new Intent(context,EbookFirstOperationModeActivity.class);
				}
			intent.putExtra("bean", bean);
			context.startActivity(intent);
			}
			break;
		case 4:
			// jumpType 0 opens jumpUrl in MessageDetailActivity, 1 and 2 pass it to Utils helpers,
			// and other values do nothing.
			if (bean.jumpType == 0) {
				Intent intentWeb = new Intent(context, MessageDetailActivity.class);
				intentWeb.putExtra("url", bean.jumpUrl);
				context.startActivity(intentWeb);
			} else if (bean.jumpType == 1) {
				Utils.urlJumpType1(context, bean.jumpUrl);
			} else if (bean.jumpType == 2) {
				Utils.startTransaction(context, bean.jumpUrl);
			}
			break;
		case 3:
            // Book banners open BookDetailActivity and count a hit under the id plus novel_click,
            // for example 42novel_click. Course banners open the course detail page, and other
            // clickType values ignore type 3.
            if (clickType == 0) {
                Intent intentBook = new Intent(context, BookDetailActivity.class);
                intentBook.putExtra("bookId", "" + bean.bookId);
                context.startActivity(intentBook);
                Statistic.addHotWordTime(context, bean.bookId + "novel_click");
            } else if (clickType == 1) {
                Utils.startCourseDetailActivity(context, "" + bean.courseId , bean.courseTitle);
            }
            break;
        case 5:
            // Type 5 opens webUrl only when Utils.isNull2 does not flag it.
            if(!Utils.isNull2(bean.webUrl)){
                Utils.startTransaction(context, bean.webUrl);
            }
            break;

        }
        
    }
}
