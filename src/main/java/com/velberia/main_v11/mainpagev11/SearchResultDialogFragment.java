/*
 * Shows one searched word as a full-screen, bottom-sheet style dialog: a header with the word, and
 * a child translation fragment below it. Every close path (close buttons, tapping outside the
 * sheet, dragging it down, or opening the input editor) ends with the sheet reaching STATE_HIDDEN.
 * The sheet callback then dismisses the dialog and asks the host activity to show its ad.
 * mIsClickClose separates button-driven closes from drag-driven ones, so only a drag-down is
 * counted as "down-delete".
 */
package com.velberia.main_v11.mainpagev11;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.databinding.DialogSearchResultFragmentBinding;
import com.velberia.fragment.NewTranslateFragment;
import com.velberia.main_v11.NewBottomSheetBehavior;
import com.velberia.main_v11.interfaces.IOnMainAdDialogCanShow;
import com.velberia.util.Utils;

/**
 * 搜索结果悬浮窗
 */
public class SearchResultDialogFragment extends DialogFragment {

    private static final String PARAM_WORD = "param_word";
    /**
     * Set from the arguments in onCreate; it is shown in the header, passed to the translation
     * fragment, and optionally used to prefill the input editor.
     */
    private String mWord;

    private DialogSearchResultFragmentBinding mBinding;

    private NewBottomSheetBehavior mBottomSheetBehavior;

    private IOnMainAdDialogCanShow mIOnMainAdDialogCanShow;

    private MainInputEditDialogFragment.OnInputEditCloseListener mOnInputEditCloseListener;

    /**
     * Set to true by every explicit close path before the sheet hides. STATE_HIDDEN then skips the
     * "down-delete" counter, so that counter tracks only drags.
     */
    private boolean mIsClickClose = false;

    private Context mContext;

    public static SearchResultDialogFragment newInstance(String word) {

        Bundle args = new Bundle();
        args.putString(PARAM_WORD, word);
        SearchResultDialogFragment fragment = new SearchResultDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be created through newInstance; without arguments,
        // getArguments() returns null here.
        mWord = getArguments().getString(PARAM_WORD);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Both listeners are optional: the ad hook comes from the host activity and the close hook
        // from the parent fragment, and each is used only when non-null.
        if (context instanceof IOnMainAdDialogCanShow) {
            mIOnMainAdDialogCanShow = (IOnMainAdDialogCanShow) context;
        }
        if(getParentFragment() instanceof MainInputEditDialogFragment.OnInputEditCloseListener) {
            mOnInputEditCloseListener = (MainInputEditDialogFragment.OnInputEditCloseListener) getParentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the dialog window created in onCreateDialog hosts the
        // returned root.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_search_result_fragment, null, false);
        return mBinding.getRoot();
    }

    private void showAd() {
        if (mIOnMainAdDialogCanShow != null) {
            mIOnMainAdDialogCanShow.canShow();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.e("SearchResultDialog", "onViewCreated");
        mBinding.tvFloatingText.setText(mWord);
        mBinding.ivFloatingClear.setOnClickListener(v -> {
            showInput(false);
            Utils.addIntegerTimesAsync(KApp.getApplication(), "search-delete", 1);
        });
        mBinding.tvFloatingText.setOnClickListener(v -> showInput(true));

        mBinding.ivBigClear.setOnClickListener(v -> {
            showInput(false);
            Utils.addIntegerTimesAsync(KApp.getApplication(), "delete", 1);
        });
        mBinding.ivCloseInput.setOnClickListener(v -> {
            bottomSheetClose();
            mIsClickClose = true;
            Utils.addIntegerTimesAsync(KApp.getApplication(), "down-keyboard", 1);
        });
        mBinding.coordinator.setOnClickListener(v -> {
            mIsClickClose = true;
            bottomSheetClose();
        });

        // The translation result for mWord lives in a nested fragment owned by this dialog's child
        // manager. Allowing state loss lets the commit go through even if state was already saved.
        getChildFragmentManager().beginTransaction().add(R.id.result_container,
                NewTranslateFragment.newInstance(NewTranslateFragment.TranslateResultType.FLOATING_RESULT,
                        mWord)
        ).commitAllowingStateLoss();

        // The sheet behaviour is bound to llParent; ivBigClear is handed to it as its close view.
        mBottomSheetBehavior = NewBottomSheetBehavior.from(mBinding.llParent);
        mBottomSheetBehavior.closeView = mBinding.ivBigClear;

        int statusBarHeight = Utils.getStatusBarHeight(mContext);
        int navigationBarHeight;
        boolean hasNavBar = false;
        // When the "force_fsg_nav_bar" global setting is nonzero, the navigation bar height is
        // treated as 0. Otherwise the measured height is subtracted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Settings.Global.getInt(getActivity().getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                hasNavBar = true;
            }
        }
        if (hasNavBar) {
            navigationBarHeight = 0;
        } else {
            navigationBarHeight = Utils.getNavigationBarHeight(mContext);
        }

        mBinding.setIsExpand(false);
        // The peek height leaves 40dp of the screen uncovered. Example: a 2000px screen with a
        // 60px status bar, a 120px navigation bar and 40dp = 120px gives 2000 - 60 - 120 - 120 =
        // 1700px.
        mBottomSheetBehavior.setPeekHeight(Utils.getScreenMetrics(mContext).heightPixels - statusBarHeight
                - navigationBarHeight - Utils.dip2px(mContext, 40));

        // 拖动时mBinding.ivBigClear先不显示
        mBottomSheetBehavior.setBottomSheetCallback(new NewBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // isExpand becomes true only once the sheet is fully expanded and is reset when a
                // drag starts. ivBigClear is hidden while dragging or settling and shown again at
                // rest.
                switch (newState) {
                    case NewBottomSheetBehavior.STATE_DRAGGING:
                        Log.e("Bottom Sheet Behaviour", "STATE_DRAGGING");
                        mBinding.setIsExpand(false);
                        mBinding.ivBigClear.setVisibility(View.GONE);
                        break;
                    case NewBottomSheetBehavior.STATE_SETTLING:
                        mBinding.ivBigClear.setVisibility(View.GONE);
                        Log.e("Bottom Sheet Behaviour", "STATE_SETTLING");
                        break;
                    case NewBottomSheetBehavior.STATE_EXPANDED:
                        Log.e("Bottom Sheet Behaviour", "STATE_EXPANDED");
                        mBinding.ivBigClear.setVisibility(View.VISIBLE);
                        mBinding.setIsExpand(true);
                        break;
                    case NewBottomSheetBehavior.STATE_COLLAPSED:
                        Log.e("Bottom Sheet Behaviour", "STATE_COLLAPSED");
                        mBinding.ivBigClear.setVisibility(View.VISIBLE);
                        break;
                    case NewBottomSheetBehavior.STATE_HIDDEN:
                        // A hide reached without any close button or editor (mIsClickClose still
                        // false) means the user dragged the sheet away.
                        if (!mIsClickClose) {
                            Utils.addIntegerTimesAsync(KApp.getApplication(), "down-delete", 1);
                        }
                        // Dismissal happens first; the host's ad hook runs right after, once per
                        // hide.
                        dismissAllowingStateLoss();
                        showAd();
                        Log.e("Bottom Sheet Behaviour", "STATE_HIDDEN");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window fills the screen, has no open/close animation and a 0.2 dim. On API 23+ the
        // decor lays out under a transparent status bar with dark status icons.
        Dialog dialog = new Dialog(mContext, R.style.ResultDialogFragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // 设置窗口大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(0);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        window.setDimAmount(0.2f);
        return dialog;
    }

    /**
     * Marks the close as explicit, tells the parent the editor flow is starting, and opens the
     * editor with either the current word (setWord true) or an empty string. The sheet is then
     * closed 300ms later, after the editor has been shown.
     */
    private void showInput(boolean setWord) {
        mIsClickClose = true;
        if(mOnInputEditCloseListener != null) {
            mOnInputEditCloseListener.onClose(false, 0);
        }
        MainInputEditDialogFragment dialog = MainInputEditDialogFragment.newInstance(setWord ? mWord : "");
        // The fragment must be shown from a parent fragment, because the editor is attached to
        // that parent's child manager rather than to this dialog.
        dialog.show(getParentFragment().getChildFragmentManager(), "");
        mBinding.getRoot().postDelayed(this::bottomSheetClose, 300);
    }

    private void bottomSheetClose() {
        // Guards clicks that arrive before onViewCreated has created the behaviour.
        if (mBottomSheetBehavior != null) {
            mBottomSheetBehavior.close(mBinding.llParent);
        }
    }
}
