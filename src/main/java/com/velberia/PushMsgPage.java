/*
 * Lists the stored push messages and opens the tapped one in V6WebActivity. The list field is
 * shared with the adapter, so RefreshPage refills it in place and then notifies the adapter. A tap
 * marks the item read in both the bean and the database before the page opens. onResume and
 * onPause bracket each visit for the analytics calls.
 */
package com.velberia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.adapter.KPushMsgAdapter;
import com.velberia.data.PushMsgBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Statistic;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PushMsgPage extends Activity implements AdapterView.OnItemClickListener{
	private ArrayList<PushMsgBean> list = new ArrayList<PushMsgBean>();
	private KPushMsgAdapter m_KIFAdapter;
	private ListView mList;
	private TextView tvEmpty;
	
	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.info_pushmsg_page);
	        
			View Head = this.findViewById(R.id.Head);
			KApp app = ((KApp)getApplicationContext());
			Head.setBackgroundColor(app.colorFactory.getColor());

			mList = (ListView) this.findViewById(R.id.lvList);
			m_KIFAdapter = new KPushMsgAdapter(this, list);
			mList.setAdapter(m_KIFAdapter);
			mList.setOnItemClickListener(this);
			
			tvEmpty = (TextView) this.findViewById(R.id.tvEmpty);
			RefreshPage();
			
			Button temp = (Button) this.findViewById(R.id.btBack);
			temp.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					finish();
				}
			});

	}
		/**
		 * Clears and refills the same list the adapter holds rather than replacing it, so the
		 * adapter keeps showing current contents. The database is opened only for the read and
		 * closed straight after. An empty result shows tvEmpty.
		 */
		private void RefreshPage() {
			list.clear();
			DBManage.getInstance(PushMsgPage.this).open();
			list.addAll(DBManage.getInstance(PushMsgPage.this).getPushMsgInfos());
			DBManage.getInstance(PushMsgPage.this).close();
			
			if(list.size() == 0)
				tvEmpty.setVisibility(View.VISIBLE);
			else tvEmpty.setVisibility(View.GONE);
			m_KIFAdapter.notifyDataSetChanged();
		}
   
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
			Statistic.end(this);
		}
		
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		    Statistic.start(this);
		}

		/**
		 * arg2 is the tapped position and is used directly as an index into list, matching the
		 * adapter's order. An item already read (iread 1) skips the database write. The bean's
		 * value is passed as the "url" extra.
		 */
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			PushMsgBean bean = list.get(arg2);
            // mark the message as read before opening it
            if(bean.getIread() != 1)
            {
            	bean.setIread(1);
    			DBManage.getInstance(PushMsgPage.this).open();
    			DBManage.getInstance(PushMsgPage.this).updatePushMsg(bean.getId(), bean.getIread());
    			DBManage.getInstance(PushMsgPage.this).close();
    			m_KIFAdapter.notifyDataSetChanged();
            }
			
			Intent intent = new Intent(PushMsgPage.this, V6WebActivity.class);
			intent.putExtra("url", bean.getValue());
			startActivity(intent);
		}
}
