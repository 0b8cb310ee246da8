/*
 * Builds a page of recommended apps grouped by category. onLoad calls
 * main.utils.initRecommendation, collects every app icon address and starts a QueueDownloader that
 * targets the recommendation icon directory. It then inflates one titled grid per category into
 * llMain, sizes each grid by its app count and makes each item open its app address. viewList
 * keeps the inflated category views so onResume can clear grid focus when the user returns. A
 * repeated onLoad skips the rebuild when llMain already holds one child per category.
 */
package com.velberia.page;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.adapter.AppAdapter;
import com.velberia.data.AppBean;
import com.velberia.data.AppData;
import com.velberia.event.BackPageEvent;
import com.velberia.interfaces.IOnResume;
import com.velberia.net.QueueDownloader;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Const;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class AppPage extends AbsPage implements IOnResume {
	
	/**
	 * onLoad works with a local list of the same name, so this field stays the empty list created
	 * in the constructor.
	 */
	private ArrayList<AppData> dataList; //所有应用数据包括类型和应用列表
	private ArrayList<View> viewList; //动态添加的类型列表
	private LinearLayout llMain; //上面的类型列表是添加到这个容器中的
	private Button btnBack;

	public AppPage(MainOld main) {
		super(main);
		super.addView(R.layout.app_page);
		// Both fields are still null here, so both lists are always created; later code can
		// iterate them without null checks.
		if(dataList == null) {
			dataList = new ArrayList<AppData>();
		}
		if(viewList == null) {
			viewList = new ArrayList<View>();
		}
	}

	@Override
	public void onLoad() {
	  //请求并保存推荐应用数据
	  main.utils.initRecommendation(main.getApplicationContext());
	  
	  //获取所有应用数据包括类型和应用列表
	  ArrayList<AppData> dataList = main.utils.getList(main.getApplicationContext());
	  // Icon addresses from every app in every category, collected before any view is built.
	  ArrayList<String> iconurllist = new ArrayList<String>();
	  // A null result from getList counts as no categories, so the loops below do nothing.
	  if(dataList == null) {
      dataList = new ArrayList<AppData>();
    }
	  
	  for(AppData item : dataList) {
	    ArrayList<AppBean> apps = item.getAppList();
	    // Each category's app list is iterated directly, so it must be non-null.
	    for(AppBean app: apps) {
        iconurllist.add(app.getAppIconUrl());
	    }
	  }
	  
	  // Downloads start for the whole list at once; with no apps the list passed is empty.
	  new QueueDownloader(iconurllist, Const.RECOMMENDATION_ICON_DIRECTORY).start();
	  
		llMain = (LinearLayout) findViewById(R.id.ap_main);
		// The list is fetched a second time, and a null result again becomes an empty list.
		dataList = main.utils.getList(main.getApplicationContext());
		if (dataList == null) {
			dataList = new ArrayList<AppData>();
		}
		// One child per category means an earlier load already built the grids, and returning here
		// avoids adding them twice. An early return also skips attaching the back button listener
		// below.
		if (llMain.getChildCount() == dataList.size()) {
			return;
		}
		//遍历 创建dataList.size() 个类型列表添加到页面中
		for (int i = 0; i < dataList.size(); i++) {
			// Inflated without a parent; adding it to llMain gives it layout params, which the
			// height line below reads and changes.
			View view = LayoutInflater.from(main.getApplicationContext()).inflate(R.layout.app_view, null);
			llMain.addView(view);
			// The loop reads this view back by index i, which matches the view just added while
			// viewList and llMain grow together.
			viewList.add(view);
			// Final so each click listener keeps its own category's data.
			final AppData data = dataList.get(i);
			AppAdapter adapter = new AppAdapter(main.getApplicationContext());
			adapter.setAppList(data.getAppList());
			((TextView) viewList.get(i).findViewById(R.id.av_title)).setText(data.getMark());
			((GridView) viewList.get(i).findViewById(R.id.av_gridview)).setAdapter(adapter);
			((LinearLayout) viewList.get(i)).getLayoutParams().height = getViewHeight(dataList.get(i).getAppList().size());
			((GridView) viewList.get(i).findViewById(R.id.av_gridview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
			    // position indexes the same app list the adapter was given, so it selects this
			    // category's app, whose address opens with ACTION_VIEW.
			    Uri uri = Uri.parse(data.getAppList().get(position).getAppurl());
	        Intent it = new Intent(Intent.ACTION_VIEW, uri);
	        main.startActivity(it);
			  }	  
			});
		}
		
		btnBack = (Button) this.findViewById(R.id.ap_back);
    this.btnBack.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        SysEng.getInstance().runEvent(
        new BackPageEvent(AppPage.this.main));
      }
    });
	}

	@Override
	public void onReload() {
	}

	@Override
	public void onExit() {
	}

	@Override
	public boolean onBackKey() {
	  // Goes back through the same event as the back button.
	  SysEng.getInstance().runEvent(new BackPageEvent(this.main));
		return false;
	}
	
	/**
	 * 根据应用数来设置类型列表高度
	 */
	private int getViewHeight(double appNum) {
		// appNum is a double, so the division is not truncated: 7 apps give ceil(2.33) = 3 rows, 3
		// apps give 1 row, and 0 apps give 0 rows and a height of 0.
		int rows = (int) Math.ceil(appNum / 3); //每行3个应用图标 得行数
		// Each row is 80dp, converted to pixels for the current screen.
		int actualHeight = Utils.dip2px(main.getApplicationContext(), 80 * rows); //应用列表高度
		// A single row gets no gaps and no padding. With 7 apps the height is 240dp, plus 2 gaps
		// of 10dp, plus 30dp of padding, each converted to pixels separately.
		if(rows > 1) {
			//行数 > 1 则多出的行添加的间隙
			int gap = Utils.dip2px(main.getApplicationContext(), 10); 
			int padding = Utils.dip2px(main.getApplicationContext(), 30); //类型列表padding
			actualHeight = actualHeight + (rows -1) * gap + padding;
		}
		return actualHeight;
	}

  @Override
  public void onResume() {
    //用户返回应用页面时取消选择状态
    if(viewList != null) {
      // Clears focus on every category grid built so far; before the first onLoad the list is
      // empty and nothing happens.
      for(View view : viewList) {
        GridView gridview = ((GridView) view.findViewById(R.id.av_gridview));
        gridview.clearFocus();
      }
    }
  }
}
