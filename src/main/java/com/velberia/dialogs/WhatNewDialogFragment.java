/*
 * Shows a full-screen dialog that pages through announcement items passed in the fragment
 * arguments, each item shown as a remotely loaded image in a ViewPager with a dot indicator.
 * onCreate reads the item list and a "more" link from the arguments. onCreateDialog then builds
 * the views and wires page changes and clicks to usage counters and statistics. It also records a
 * show event for the first item before returning. Tapping a loaded image, the "more" button or the
 * close button dismisses the dialog and then navigates or notifies. The overridden dismiss
 * notifies the dismiss listener on every dismiss that goes through it, while the close listener
 * runs only for the close button.
 */
package com.velberia.dialogs;

import static com.velberia.situationaldialogues.NewSituationalDialoguesStatistics.sendWhatNewStat;
import static com.velberia.util.Utils.addIntegerTimesAsync;
import static com.velberia.util.Utils.urlJump;
import static com.velberia.util.Utils.urlJumpType0;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.bean.WhatNewBean;
import com.velberia.comui.CircleGrayNavigator;
import com.velberia.imageloader.ImageLoader;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class WhatNewDialogFragment extends DialogFragment {

    /**
     * Both listeners share one interface but fire at different points: this one from dismiss(), so
     * after every dismissal made through this class.
     */
    private OnWhatNewDialogCloseListener mOnWhatNewDialogDismissListener;
    /**
     * Called only from the close button, after dismiss() has already notified the dismiss
     * listener.
     */
    private OnWhatNewDialogCloseListener mOnWhatNewDialogCloseListener;
    /**
     * Starts empty and is replaced in onCreate when arguments exist; the pager, the indicator and
     * the statistics calls all index into it.
     */
    private ArrayList<WhatNewBean> mList = new ArrayList<>();
    /**
     * Target of the "more" button, passed to urlJumpType0; stays empty when no arguments were
     * given.
     */
    private String mLink = "";
    private View mProgressBar;

    public void setOnWhatNewDialogDismissListener(OnWhatNewDialogCloseListener onWhatNewDialogDismissListener) {
        this.mOnWhatNewDialogDismissListener = onWhatNewDialogDismissListener;
    }

    public OnWhatNewDialogCloseListener getOnWhatNewDialogCloseListener() {
        return mOnWhatNewDialogCloseListener;
    }

    public void setOnWhatNewDialogCloseListener(OnWhatNewDialogCloseListener onWhatNewDialogCloseListener) {
        this.mOnWhatNewDialogCloseListener = onWhatNewDialogCloseListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults above remain in place.
        if (getArguments() != null) {
            // Unchecked cast: the "list" argument must hold an ArrayList of WhatNewBean, or this
            // line throws a ClassCastException.
            mList = (ArrayList<WhatNewBean>)getArguments().getSerializable("list");
            mLink = getArguments().getString("url");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.QuestionChooseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.what_new_dialog, null);
        dialog.setContentView(parent);
        mProgressBar = parent.findViewById(R.id.progress);
        // Dismisses first, then counts the click and opens mLink, so the dismiss listener runs
        // before the navigation starts.
        parent.findViewById(R.id.more_update).setOnClickListener(v->{
            dismiss();
            addIntegerTimesAsync(getContext(),"all_more_click",1);
            urlJumpType0(getActivity(),mLink, "", 0);
        });

        ViewPager viewPager = parent.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Counts a show and sends the item id each time a page is selected; the first
                // page's show is recorded separately at the end of onCreateDialog.
                addIntegerTimesAsync(getContext(),"window_show",1);
                sendWhatNewStat("window_show", "" + mList.get(i).id);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated without attaching and then added explicitly, and the view itself is
                // returned as the page key so that isViewFromObject and destroyItem can use it
                // directly.
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_what_new_dialog, container, false);
                final ImageView imageView = inflate.findViewById(R.id.image);
                final ProgressBar progressBar = inflate.findViewById(R.id.progress);
                // The per-page spinner stays visible until the image loader reports that it has
                // finished.
                progressBar.setVisibility(View.VISIBLE);
                container.addView(inflate);
                ImageLoader.getInstances().displayImageOfMainAdmob(mList.get(position).imageUrl, imageView, new ImageLoader.OnImageLoaderListener() {
                    @Override
                    public void onProgressImageLoader(ImageView imageView, int i, int i1) {

                    }

                    @Override
                    public void onFinishedImageLoader(ImageView imageView, Bitmap bitmap) {
                        progressBar.setVisibility(View.GONE);
                        // The click handler is attached only once the image has loaded, so taps
                        // before that do nothing.
                        imageView.setOnClickListener(v->{
                            dismiss();
                            addIntegerTimesAsync(getContext(),"window_click",1);
                            sendWhatNewStat("window_click", "" + mList.get(position).id);
                            // Uses the item's own jump type and URL, unlike the "more" button,
                            // which always goes through urlJumpType0.
                            urlJump(getActivity(),mList.get(position).jumpType, mList.get(position).jumpUrl, "", 0);
                        });
                    }
                }, false);
                return inflate;
            }

            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same view that instantiateItem added and returned.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });

        MagicIndicator magicIndicator = parent.findViewById(R.id.magic_indicator);
        // The indicator is hidden for zero or one items, but the navigator below is still built
        // and bound.
        if (mList.size() < 2){
            magicIndicator.setVisibility(View.GONE);
        }
        CircleGrayNavigator navigator = new CircleGrayNavigator(getActivity());
        // One dot per item; tapping a dot moves the pager to that index.
        navigator.setCircleCount(mList.size());
        navigator.setCircleColor(Color.WHITE);
        navigator.setCircleClickListener(new CircleGrayNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binding keeps the selected dot in step with pager scrolling.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Order of notification: dismiss() fires the dismiss listener, then the close listener
        // runs, so a caller that sets both gets two calls.
        parent.findViewById(R.id.close).setOnClickListener(v->{
            dismiss();
            addIntegerTimesAsync(getContext(),"window_x_click",1);
            if (mOnWhatNewDialogCloseListener != null) {
                mOnWhatNewDialogCloseListener.onClose();
            }
        });

        // Width and height are set to MATCH_PARENT on the window after the content view is set,
        // which makes the dialog fill the screen.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        addIntegerTimesAsync(getContext(),"window_show",1);
        // Records the first item's show here, since the page listener above reports only pages
        // selected later.
        sendWhatNewStat("window_show", "" + mList.get(0).id);
        return dialog;
    }

    /**
     * Every dismissal made through this method, including the ones in the click handlers above,
     * reaches the dismiss listener once the dialog has been dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mOnWhatNewDialogDismissListener != null) {
            mOnWhatNewDialogDismissListener.onClose();
        }
    }

    public interface OnWhatNewDialogCloseListener {
        void onClose();
    }
}
