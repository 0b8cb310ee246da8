/*
 * Shows a chat-style feedback thread backed by the Umeng feedback SDK's default conversation, with
 * a fixed greeting bubble as the list header. onCreate builds the header, adapter and sync
 * listener, then initReply loads the stored replies and starts a sync. Submitting text adds a user
 * reply and syncs again. Every reply, stored or synced, becomes a FeedbackBean appended to the
 * shared list behind the adapter, and the list then scrolls to the newest entry.
 */
package com.velberia;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.adapter.FeedbackAdapter;
import com.velberia.data.FeedbackBean;
import com.velberia.util.Utils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

public class V6UMengFeedback extends Activity {
	EditText etContent;
	/**
	 * Backing data of the adapter; it is only ever appended to, by refreshList and
	 * onReceiveDevReply, never cleared.
	 */
	ArrayList<FeedbackBean>list;
	FeedbackAdapter adapter;
	ListView listView;
	/**
	 * Assigned in initReply; the submit handler depends on it, and it is set because initReply
	 * runs in onCreate before that button is wired.
	 */
	Conversation conversation;
	Conversation.SyncListener listener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v6umeng_feedback);
		Button btnBack=(Button) findViewById(R.id.sf_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the keyboard before closing so it does not stay open over the previous
				// screen.
				InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if(imm!=null){
					imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
				}
				finish();
			}
		});
		list=new ArrayList<FeedbackBean>();
		// The left-hand bubble layout is reused as a fixed greeting row; it never comes from the
		// adapter, so it is not in list.
		View header=LayoutInflater.from(this).inflate(R.layout.v6feedback_item_left, null);
		TextView tvHeader=(TextView) header.findViewById(R.id.fbi_content);
		ImageView ivHeader=(ImageView) header.findViewById(R.id.fbi_touxiang);
		// The avatar is 40dp square, pinned left and bottom; the text bubble sits to its right,
		// bottom-aligned, with 5dp side margins and 10dp by 5dp padding.
		RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(Utils.dip2px(this, 40), Utils.dip2px(this, 40));
		RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		ivHeader.setImageResource(R.drawable.v6_dev);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.addRule(RelativeLayout.RIGHT_OF, R.id.fbi_touxiang);
		tvHeader.setBackgroundResource(R.drawable.v6_left_kuang);
		// The greeting has no timestamp, so the date view is removed from the layout entirely.
		header.findViewById(R.id.fbi_date).setVisibility(View.GONE);
		tvHeader.setText(R.string.feedback_title);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp1.setMargins(Utils.dip2px(this, 5), 0, Utils.dip2px(this, 5), 0);
		tvHeader.setPadding(Utils.dip2px(this, 10),Utils.dip2px(this, 5),Utils.dip2px(this, 10),Utils.dip2px(this, 5));
		ivHeader.setLayoutParams(lp2);
		tvHeader.setLayoutParams(lp1);
		adapter=new FeedbackAdapter(this, list);
		listView=(ListView) findViewById(R.id.fb_list);
		listView.addHeaderView(header);
		listView.setAdapter(adapter);
		// Must exist before initReply, which passes it to sync; a null listener there would lose
		// the sync results.
		listener=new Conversation.SyncListener() {
			
			@Override
			public void onSendUserReply(List<Reply> replies) {
				if(replies!=null){
					refreshList(replies);
				}
			}
			
			@Override
			public void onReceiveDevReply(List<DevReply> replies) {
				if(replies!=null){
					for(Reply reply:replies){
						FeedbackBean bean=new FeedbackBean();
						// The elements are typed DevReply, so this branch gives type 1; the
						// mapping matches refreshList.
						if(reply instanceof DevReply){
							bean.setType(1);
						}else{
							bean.setType(0);
						}
						bean.setContent(reply.getContent());
						bean.setDate(reply.getDatetime().getTime());
						list.add(bean);
					}
					adapter.notifyDataSetChanged();
					listView.setSelection(listView.getCount());
				}
			}
		};
		// Runs after the adapter and listView are set up, because refreshList uses both.
		initReply();
		etContent=(EditText) findViewById(R.id.submit_content);
		Button btnSubmit=(Button) findViewById(R.id.submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content=etContent.getText().toString().trim();
				// When offline, or when the text is empty or only whitespace, the tap does nothing
				// and shows no message.
				if(Utils.isNetConnect(getApplicationContext())&&content.length()!=0){
					conversation.addUserReply(content);
					// The outcome arrives through listener, which appends the sent reply to the
					// list.
					conversation.sync(listener);
					InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if(imm!=null){
						imm.hideSoftInputFromWindow(V6UMengFeedback.this.etContent.getWindowToken(), 0);
					}
					etContent.getText().clear();	
					// Adds 1 to a stored counter of submitted messages.
					Utils.addInteger(getApplicationContext(), "feedback_count", 1);
				}
			}
		});
	}
	private void initReply() {
		FeedbackAgent agent=new FeedbackAgent(this);
		conversation=agent.getDefaultConversation();
		List<Reply>reply=conversation.getReplyList();
		refreshList(reply);
		conversation.sync(listener);
	}
	/**
	 * Maps each Reply to a FeedbackBean with type 1 for DevReply and 0 otherwise, and the date in
	 * epoch milliseconds. A null list is ignored. It appends without clearing, so the same replies
	 * passed twice show up twice.
	 */
	private void refreshList(List<Reply> replies) {
		if(replies!=null){
			for(Reply reply:replies){
				FeedbackBean bean=new FeedbackBean();
				if(reply instanceof DevReply){
					bean.setType(1);
				}else{
					bean.setType(0);
				}
				bean.setContent(reply.getContent());
				bean.setDate(reply.getDatetime().getTime());
				list.add(bean);
			}
			adapter.notifyDataSetChanged();
			listView.setSelection(listView.getCount());
		}
	}
	/**
	 * Recolors on every resume, so a theme color changed on another screen shows when the user
	 * returns.
	 */
	protected void onResume() {		
		super.onResume();
		RelativeLayout rlTitle=(RelativeLayout) this.findViewById(R.id.sa_head);
		KApp app=(KApp)this.getApplicationContext();
		rlTitle.setBackgroundColor(app.colorFactory.getColor());
		RelativeLayout rl= (RelativeLayout)this.findViewById(R.id.sa_bottom);
		rl.setBackgroundColor(app.colorFactory.getColor());
		etContent.setTextColor(app.colorFactory.getColor());
	}
}
