/*
 * Shows a row of five star images, rebuilt only when setScore gets a new value.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberia.R;

public class StarLayout extends LinearLayout{
	
	int mScore = -1;

	public StarLayout(Context context) {
		super(context);
	}
	
	public StarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setScore(int score){
		if(mScore != score){
			mScore = score;
			init();
		}
	}
	
	private void init(){
		removeAllViews();
		for(int i = 1; i<= 5; i++){
			ImageView imageView = new ImageView(getContext());
			// Stars up to the score use star_3 and the rest use star_4. A score of 3 gives three
			// star_3 then two star_4; 0 or less gives all star_4, and above 5 gives all star_3.
			if(i > mScore){
				imageView.setImageResource(R.drawable.star_4);
			}else{
				imageView.setImageResource(R.drawable.star_3);
			}
			addView(imageView);
			// The params exist only after addView, so they are adjusted afterwards.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		postInvalidate();
	}

}
