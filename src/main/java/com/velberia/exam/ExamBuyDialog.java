/*
 * Shows a no-title purchase dialog with the exam's pay name, description and price; the buy button
 * only shows a not-supported toast and closes the dialog. setInfo must be called before the view
 * is created, because onCreateView reads the fields at that point.
 */
package com.velberia.exam;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.toast.KToast;

public class ExamBuyDialog extends DialogFragment {

	private int id;
	private String type;
	private float price;
	private String buyTitle,payName,payContent;

	public ExamBuyDialog() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = getDialog().getWindow();
		// Inflated without attaching, with the window's content view used only for layout
		// parameters.
		View dialogView = inflater.inflate(R.layout.fragment_exam_buy_dialog_layout, (ViewGroup) window.findViewById(android.R.id.content), false);

		// A transparent background lets the layout's own shape show.
		window.setBackgroundDrawable(new ColorDrawable(0));

		((TextView) dialogView.findViewById(R.id.title)).setText(payName);
		((TextView) dialogView.findViewById(R.id.message)).setText(payContent);
		((TextView) dialogView.findViewById(R.id.price)).setText(getString(R.string.rmb, price));

		final Button startBuy = (Button) dialogView.findViewById(R.id.start_buy);
		startBuy.setOnClickListener(v -> {
			KToast.show(getActivity(), "暂不支持购买");
			dismiss();
		});
		return dialogView;
	}

	public void setInfo(int id, String type, String buyTitle, float price, String payName, String payContent) {
		this.id = id;
		this.type = type;
		this.buyTitle = buyTitle;
		this.price = price;
		this.payName = payName;
		this.payContent = payContent;
	}

}
