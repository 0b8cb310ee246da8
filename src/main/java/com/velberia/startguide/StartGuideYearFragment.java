/*
 * Lets the user type a four-digit birth year on an on-screen keypad into four slots. Each slot is
 * a TextView holding the digit and an ImageView placeholder shown while the slot is empty. The
 * visibility of each TextView is the only input state: INVISIBLE means empty, so digits fill the
 * slots in order and the back key clears them in reverse. Filling the fourth slot asks the
 * listener from setOnNextListener for the step after the "index" argument and saves the year under
 * "guide_year". onResume reads that value back into the slots.
 */
package com.velberia.startguide;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.fragment.BaseFragment;
import com.velberia.util.Utils;

public class StartGuideYearFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Set by the host through setOnNextListener. When it is null, completing the year only saves
     * it.
     */
    private StartGuide.OnNextListener onNextListener;

    private Button btnNum0;
    private Button btnNum1;
    private Button btnNum2;
    private Button btnNum3;
    private Button btnNum4;
    private Button btnNum5;
    private Button btnNum6;
    private Button btnNum7;
    private Button btnNum8;
    private Button btnNum9;
    private ImageButton btnNumBack;

    private TextView tvText1;
    private TextView tvText2;
    private TextView tvText3;
    private TextView tvText4;

    private ImageView ivImage1;
    private ImageView ivImage2;
    private ImageView ivImage3;
    private ImageView ivImage4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.start_guide_year_fragment, null);
    }

    public static StartGuideYearFragment newInstance(int index) {
        StartGuideYearFragment fragment = new StartGuideYearFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnNum0 = (Button) view.findViewById(R.id.btn_num0);
        btnNum0.setOnClickListener(this);
        btnNum1 = (Button) view.findViewById(R.id.btn_num1);
        btnNum1.setOnClickListener(this);
        btnNum2 = (Button) view.findViewById(R.id.btn_num2);
        btnNum2.setOnClickListener(this);
        btnNum3 = (Button) view.findViewById(R.id.btn_num3);
        btnNum3.setOnClickListener(this);
        btnNum4 = (Button) view.findViewById(R.id.btn_num4);
        btnNum4.setOnClickListener(this);
        btnNum5 = (Button) view.findViewById(R.id.btn_num5);
        btnNum5.setOnClickListener(this);
        btnNum6 = (Button) view.findViewById(R.id.btn_num6);
        btnNum6.setOnClickListener(this);
        btnNum7 = (Button) view.findViewById(R.id.btn_num7);
        btnNum7.setOnClickListener(this);
        btnNum8 = (Button) view.findViewById(R.id.btn_num8);
        btnNum8.setOnClickListener(this);
        btnNum9 = (Button) view.findViewById(R.id.btn_num9);
        btnNum9.setOnClickListener(this);
        btnNumBack = (ImageButton) view.findViewById(R.id.btn_num_back);
        btnNumBack.setOnClickListener(this);
        // tvText1 and ivImage1 hold the first digit, through tvText4 and ivImage4 for the last.
        // Within each pair only one is shown at a time.
        tvText1 = (TextView) view.findViewById(R.id.tv_year_1);
        tvText2 = (TextView) view.findViewById(R.id.tv_year_2);
        tvText3 = (TextView) view.findViewById(R.id.tv_year_3);
        tvText4 = (TextView) view.findViewById(R.id.tv_year_4);
        ivImage1 = (ImageView) view.findViewById(R.id.iv_year_1);
        ivImage2 = (ImageView) view.findViewById(R.id.iv_year_2);
        ivImage3 = (ImageView) view.findViewById(R.id.iv_year_3);
        ivImage4 = (ImageView) view.findViewById(R.id.iv_year_4);
    }

    public void setOnNextListener(StartGuide.OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }

    @Override
    public void onClick(View v) {
        // All ten digit keys and the back key share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.btn_num1:
                onNumClick(1);
                break;
            case R.id.btn_num2:
                onNumClick(2);
                break;
            case R.id.btn_num3:
                onNumClick(3);
                break;
            case R.id.btn_num4:
                onNumClick(4);
                break;
            case R.id.btn_num5:
                onNumClick(5);
                break;
            case R.id.btn_num6:
                onNumClick(6);
                break;
            case R.id.btn_num7:
                onNumClick(7);
                break;
            case R.id.btn_num8:
                onNumClick(8);
                break;
            case R.id.btn_num9:
                onNumClick(9);
                break;
            case R.id.btn_num0:
                onNumClick(0);
                break;
            case R.id.btn_num_back:
                onNumBackClick();
                break;
            default:
                break;
        }
    }

    private void onNumClick(int num) {
        // The first digit cannot be zero: pressing 0 while slot 1 is empty does nothing, though
        // later slots accept it. The keys 0, 1, 9, 9, 0 give "1990".
        if (tvText1.getVisibility() == View.INVISIBLE) {
            if (num != 0) {
                tvText1.setText("" + num);
                tvText1.setVisibility(View.VISIBLE);
                ivImage1.setVisibility(View.INVISIBLE);
            }
        } else if (tvText2.getVisibility() == View.INVISIBLE) {
            tvText2.setText("" + num);
            tvText2.setVisibility(View.VISIBLE);
            ivImage2.setVisibility(View.INVISIBLE);
        } else if (tvText3.getVisibility() == View.INVISIBLE) {
            tvText3.setText("" + num);
            tvText3.setVisibility(View.VISIBLE);
            ivImage3.setVisibility(View.INVISIBLE);
        } else if (tvText4.getVisibility()  == View.INVISIBLE) {
            tvText4.setText("" + num);
            tvText4.setVisibility(View.VISIBLE);
            ivImage4.setVisibility(View.INVISIBLE);

            // Runs only on the press that fills the fourth slot.
            onInputFinish();
        }
    }

    private void onNumBackClick() {
        // Clears the last filled slot and shows its placeholder again; with every slot empty
        // nothing changes. The saved "guide_year" is left as it was.
        if (tvText4.getVisibility() == View.VISIBLE) {
            tvText4.setText("");
            tvText4.setVisibility(View.INVISIBLE);
            ivImage4.setVisibility(View.VISIBLE);
        } else if (tvText3.getVisibility() == View.VISIBLE) {
            tvText3.setText("");
            tvText3.setVisibility(View.INVISIBLE);
            ivImage3.setVisibility(View.VISIBLE);
        } else if (tvText2.getVisibility() == View.VISIBLE) {
            tvText2.setText("");
            tvText2.setVisibility(View.INVISIBLE);
            ivImage2.setVisibility(View.VISIBLE);
        } else if (tvText1.getVisibility() == View.VISIBLE) {
            tvText1.setText("");
            tvText1.setVisibility(View.INVISIBLE);
            ivImage1.setVisibility(View.VISIBLE);
        }
    }

    private void onInputFinish() {
        // The listener is notified before the year is written, so anything it does synchronously
        // still sees the previously saved value.
        int index = getArguments().getInt("index");
        if (onNextListener != null) {
            onNextListener.onNext(index + 1);
        }

        // Concatenates the four slot texts, so "1", "9", "9", "0" become "1990".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(tvText1.getText().toString());
        stringBuffer.append(tvText2.getText().toString());
        stringBuffer.append(tvText3.getText().toString());
        stringBuffer.append(tvText4.getText().toString());
        Utils.saveString(getActivity(), "guide_year", stringBuffer.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills all four slots from the saved year, so a year typed earlier reappears whenever
        // the fragment resumes, even if back had cleared slots before. The value must hold at
        // least four characters, as onInputFinish writes it, or substring would throw.
        String year = Utils.getString(getActivity(), "guide_year", "");
        if (!TextUtils.isEmpty(year)) {
            tvText1.setText(year.substring(0, 1));
            tvText1.setVisibility(View.VISIBLE);
            ivImage1.setVisibility(View.INVISIBLE);

            tvText2.setText(year.substring(1, 2));
            tvText2.setVisibility(View.VISIBLE);
            ivImage2.setVisibility(View.INVISIBLE);

            tvText3.setText(year.substring(2, 3));
            tvText3.setVisibility(View.VISIBLE);
            ivImage3.setVisibility(View.INVISIBLE);

            tvText4.setText(year.substring(3, 4));
            tvText4.setVisibility(View.VISIBLE);
            ivImage4.setVisibility(View.INVISIBLE);
        }
    }
}
