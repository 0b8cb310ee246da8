/*
 * Shows the second entry of the hosting Main activity's beanList as a card with a title and
 * HTML-rendered content. Tapping the card's main layout opens BilingulinfoActivity with that bean
 * passed as the "bean" extra. The inflated view is cached in v and reused across onCreateView
 * calls, so it is first detached from any parent it still has.
 */
package com.velberia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.BilingulinfoActivity;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.bean.BilinguallistBean;

public class BiliFragment extends Fragment {
	private View v;
	Handler handler = new Handler();
	private TextView mBiliTitle;
	private TextView mBiliContent;
	private ImageView mBiliImage;
	private LinearLayout mBiliMain;
	private String uri;
	private Main main ;
	private BilinguallistBean bilinguallistBean;
	/**
	 * The "num" value is only stored in the arguments bundle; this class never reads it back.
	 */
	static BiliFragment newInstance(int num) {
		BiliFragment f = new BiliFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view can still be attached to the previous container; the cast assumes that
		// container is a FrameLayout, and removeAllViews clears every child of it, not only v.
		if (v != null && v.getParent() != null) {
			((FrameLayout) v.getParent()).removeAllViews();
		}
		if (v == null) {
			v = LayoutInflater.from(getActivity()).inflate(
					R.layout.bili_fragment, null);
		}
		mBiliImage = (ImageView) v.findViewById(R.id.if_image);
		mBiliTitle = (TextView) v.findViewById(R.id.biliTitle);
		mBiliContent = (TextView) v.findViewById(R.id.biliContent);
		mBiliMain = (LinearLayout) v.findViewById(R.id.bili_main_layout);
		
		// The host must be Main, otherwise this cast throws a ClassCastException.
		main = (Main)getActivity();
		// A non-empty list is not enough: index 1 needs at least two entries, so a one-item list
		// is skipped here.
		if (main.beanList.size() > 1)
		{
			bilinguallistBean = (BilinguallistBean) main.beanList.get(1);
			updateUI();
		}
		return v;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	private void updateUI()
	{
		mBiliMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),BilingulinfoActivity.class);
				// The bean is read from the field when the click happens, so it is whatever
				// updateUI last set.
				intent.putExtra("bean", bilinguallistBean);
				startActivity(intent);
			}
		});
		
		uri = bilinguallistBean.getImgUrl();
		// The Handler is bound to the looper of the thread that created the fragment, so the texts
		// are set on a later pass of that looper rather than inside this call.
		handler.post(new Runnable() {

			@Override
			public void run() {

				mBiliTitle.setText(bilinguallistBean.getTitle());
				// Html.fromHtml turns the markup in the content into styled text instead of
				// showing the tags.
				mBiliContent.setText(Html.fromHtml(bilinguallistBean.getContent()));
			}
		});
	}

}
