/*
 * Password field made of an inflated layout with an EditText and an eye icon. The text starts
 * masked, and each tap on the icon switches between masked and plain display. getInput reads the
 * text back.
 */
package com.velberia.comui;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberia.R;

public class KPasswordInput extends LinearLayout {
	private static final String TAG = "KPasswordInput";
	private EditText inputEt;
	private Context mContext;
	private View mView;
	/**
	 * False means the text is masked. It has to match the transformation set in init, so it starts
	 * false.
	 */
	private boolean passwordVisible = false;

	public KPasswordInput(Context context) {
		this(context, null);
	}

	public KPasswordInput(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KPasswordInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.login_initpassword_layout, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(mView, params);
		inputEt = (EditText) mView
				.findViewById(R.id.set_initial_password_input_et);
		inputEt.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		// 179 of 255 gives the hint text about 70% opacity.
		inputEt.setHintTextColor(inputEt.getHintTextColors().withAlpha(179));
		final ImageView passwordVisibleIv = (ImageView) mView
				.findViewById(R.id.set_initial_password_input_image_eye);
		inputEt.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		passwordVisibleIv.setImageResource(R.drawable.eye);
		// Each tap swaps both the transformation and the icon, so eye_close shows while the text
		// is readable and eye shows while it is masked.
		passwordVisibleIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "eye clicked!");
				// 点击后改变 是否可见的 状态值
				if (!passwordVisible) {
					inputEt.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					passwordVisibleIv.setImageResource(R.drawable.eye_close);
					// 密码可见状态时，将不可见图片设为可见的样式
				} else {
					inputEt.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					passwordVisibleIv.setImageResource(R.drawable.eye);
					// 密码不可见状态时，将可见图片设为不可见的样式
				}
				// The flag flips only after the display is switched, so it always records the
				// state now showing.
				passwordVisible = !passwordVisible;
				// 状态更改完后再从新设置到输入框中
				inputEt.postInvalidate();
				// 因为对输入框设置是否可见的转换方式时，光标会自动移动到起始位置
				// 所以，此处要将光标移动到最后
				CharSequence text = inputEt.getText();
				// Selection can only be set on a Spannable, so the cursor is left where it is if
				// the text is some other kind.
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}
		});
	}

	/**
	 * Returns the characters as typed, unmasked, whatever the display mode.
	 */
	public String getInput() {
		return inputEt.getText().toString();
	}

}
