/*
 * Wraps an AlertDialog that shows a title, a message and cancel/confirm buttons from
 * common_dialog_layout. makeDialog must run first. It creates and shows the dialog, registers this
 * object with the application so that destroySomething can close it later, sizes the window, and
 * looks up the buttons. setCancelButton and setEnterButton then wire up those buttons, and both
 * return this so the calls can be chained.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.interfaces.IDestoryable;
import com.velberia.util.Utils;

/**
 * 最常用的弹出框，可以根据需要定制
 */
public class CommonDialog implements IDestoryable {
	private static String TAG = "CommonDialog";
	/**
	 * Null until makeDialog runs; isShowing and setOnDismissListener expect it to be set.
	 */
	private AlertDialog dialog;
	private Button cancelButton;
	private Button confiemButton;

	/**
	 * 生成带标题和内容的对话框。
	 * 
	 * @param aContext
	 * @param statusBoarContext
	 *            用于获取屏幕宽度
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 */
	public void makeDialog(Context aContext, Context statusBoarContext,
			String title, String message) {

		dialog = new AlertDialog.Builder(aContext, R.style.dialog).create();
		// The dialog is shown before its window is filled, so the layout, gravity and size set
		// below apply to a window that already exists.
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);// 点击对话框范围外不关闭对话框

		// 添加到管理类中
		KApp.getApplication().addDestroyable(this);

		Window window = dialog.getWindow();
		// 重点：在此处调用setContentView方法，而不是dialog的setContentView
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.common_dialog_layout);
		// 设置全屏显示

		int ScreenWidth = Utils.getScreenMetrics(statusBoarContext).widthPixels + 1;

		// 设置窗体的宽度为屏幕宽度
		WindowManager.LayoutParams lp = window.getAttributes();
		// On phones the window is one pixel wider than the screen (e.g. a 1080-pixel screen gives
		// 1081). On pads it takes the fixed guid_view_width dimension instead.
		boolean isPad = KApp.getApplication().isPad();
		lp.width = ScreenWidth * 1;
		if (isPad) {
			// 选择平板
			lp.width = aContext.getResources().getDimensionPixelSize(
					R.dimen.guid_view_width);
		}
		window.setAttributes(lp);
		// 填充内容
		TextView t = (TextView) window.findViewById(R.id.tv_title);
		t.setText(title);

		TextView dialog_message = (TextView) window
				.findViewById(R.id.dialog_message);
		dialog_message.setText(message);
		// 初始化按钮
		cancelButton = (Button) window.findViewById(R.id.cancel_button);
		// The buttons are looked up only here, so the button setters below must be called after
		// makeDialog.
		confiemButton = (Button) window.findViewById(R.id.confirm_button);

	}

	public void dismiss() {

		if (dialog == null) {
			return;
		}

		// Uses cancel() rather than dismiss(), so a cancel listener fires as well; the dismiss
		// listener fires in both cases.
		dialog.cancel();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void setOnDismissListener(
			DialogInterface.OnDismissListener onDismissListener) {
		dialog.setOnDismissListener(onDismissListener);
	}

	/**
	 * 设置取消按钮的点击事件
	 * 
	 * @param s
	 *            按钮文字（当前未使用）
	 * @param l
	 *            CommonDialogCancelListener的实现类
	 */
	public CommonDialog setCancelButton(String s,
			final CommonDialogCancelListener l) {
		// The text s is ignored and both buttons are made visible. A click runs the listener first
		// and then closes the dialog.
		if (cancelButton != null) {
			cancelButton.setVisibility(View.VISIBLE);

			confiemButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (l != null) {
						l.onClick(v);
					}

					dialog.cancel();
				}
			});
		}
		return this;
	}

	/**
	 * 设置确定按钮的内容与点击事件
	 * 
	 * @param s
	 *            按钮显示的文字
	 * @param l
	 *            CommonDialogEnterListener的实现类
	 */
	public CommonDialog setEnterButton(String s,
			final CommonDialogEnterListener l) {

		// Unlike the cancel button, a confirm click only runs the listener and leaves the dialog
		// open; closing it is left to the listener, e.g. through dismiss().
		cancelButton.setVisibility(View.VISIBLE);
		confiemButton.setVisibility(View.VISIBLE);

		if (confiemButton != null) {
			confiemButton.setText(s);
			confiemButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// 执行委托
					if (l != null) {
						l.onClick(v);
					}
				}
			});
		}

		return this;
	}

	@Override
	public void destroySomething() throws Exception {
		// Reached through the application's destroyable registry that makeDialog joins. It closes
		// the dialog only if the dialog was created and is still showing.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dismiss();
			}
		}
	}

	/**
	 * Callback for the cancel button, run before the dialog closes.
	 */
	public interface CommonDialogCancelListener {
		abstract void onClick(View v);
	}

	/**
	 * Callback for the confirm button; the dialog stays open after it runs.
	 */
	public interface CommonDialogEnterListener {
		abstract void onClick(View v);
	}
}
