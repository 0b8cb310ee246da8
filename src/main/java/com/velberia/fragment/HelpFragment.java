/*
 * Shows one page of a numbered help sequence. newInstance stores the page number in the arguments,
 * onCreate reads it back into mNum, and onCreateView picks that page's image. Pages 0 to 5 get
 * their own image and hide the start button. Any other number keeps the layout's own image and
 * leaves the button visible. The button closes the current activity and opens Main with the same
 * extras.
 */
package com.velberia.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velberia.Main;
import com.velberia.R;

public class HelpFragment extends Fragment {

	/**
	 * Page index taken from the "num" argument, or 1 when the fragment has no arguments.
	 */
	int mNum;

	/**
	 * Create a new instance of HelpFragment, providing "num" as an
	 * argument.
	 */
	public static HelpFragment newInstance(int num) {
		HelpFragment f = new HelpFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}

	/**
	 * When creating, retrieve this instance's number from its arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
	}

	/**
	 * Shows the help page image that belongs to this instance's number.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated with a null parent, so the layout's root does not take layout parameters from
		// the container.
		View view = inflater.inflate(R.layout.help_view, null);
		
		ImageView iv = (ImageView) view.findViewById(R.id.hv_top);
		Button btnStart = (Button) view.findViewById(R.id.hv_start);
		btnStart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The host activity is finished before Main starts, so Main replaces it rather
				// than stacking on top. Copying the current intent's extras hands Main whatever
				// this screen was launched with.
				getActivity().finish();
				Intent intent = new Intent(getActivity(),Main.class);
				intent.putExtras(getActivity().getIntent());
				startActivity(intent);
			}
		});
		
		// Zero means no page image was chosen; the check below then leaves the layout's own image
		// in place.
		int res = 0;
		
		switch (mNum) {
		case 0:
			res = R.drawable.help1;
			btnStart.setVisibility(View.INVISIBLE);
			break;
		case 1:
			res = R.drawable.help2;
			btnStart.setVisibility(View.INVISIBLE);
			break;
		case 2:
			res = R.drawable.help3;
			btnStart.setVisibility(View.INVISIBLE);
			break;
		case 3:
			res = R.drawable.help4;
			btnStart.setVisibility(View.INVISIBLE);
			break;
		case 4:
			res = R.drawable.help5;
			btnStart.setVisibility(View.INVISIBLE);
			break;
		case 5:
			res = R.drawable.help6;
			btnStart.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		if(res!=0){
			iv.setImageResource(res);
		}
		return view;
	}

}
