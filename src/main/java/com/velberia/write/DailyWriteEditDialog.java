/*
 * Shows a bottom-anchored dialog in which the user writes a translation for one DailyWriteBean,
 * using a tabbed pager whose first page is an EditFragment given the bean and whose second is a
 * TodayLearnFragment given its todayLearnBeans. onCreateView inflates the outer frame, adds the
 * data-bound pager layout to its middle area, then wires the title bar and the pager. onStart then
 * stretches the window to full width at the bottom with a 0.6 dim. The close button asks the
 * attached EditFragment, through EditListener, for its text and asks for confirmation when there
 * is any. A "daily_write_edit_success" event closes the dialog, and each page shown is logged as a
 * "writing_edit_show" event.
 */
package com.velberia.write;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02;
import com.velberia.databinding.DialogDailyWriteEditLayoutBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.write.bean.DailyWriteBean;
import com.velberia.write.fragment.EditFragment;
import com.velberia.write.fragment.TodayLearnFragment;

/**
 * The bean is also kept in the arguments, so a dialog recreated by the system through the
 * no-argument constructor gets it back in onCreate; the context is not kept.
 */
@SuppressLint("ValidFragment")
public class DailyWriteEditDialog extends DialogFragment {

    private Context context;
    /**
     * Bean shared by both pages; the second page reads its todayLearnBeans, so it must be non-null
     * by the time the adapter builds pages.
     */
    public DailyWriteBean dailyWriteBean;
    /**
     * Set in onAttachFragment when the EditFragment child attaches; while it is null the close
     * button dismisses at once.
     */
    public EditListener editListener;
    private DialogDailyWriteEditLayoutBinding dialogDailyWriteEditLayoutBinding;

    /**
     * Used when the system re-creates the dialog; the bean then comes back from the arguments in
     * onCreate.
     */
    public DailyWriteEditDialog() {
    }

    /**
     * Keeps the bean both in the field and, as a Serializable under "dailyWriteBean", in the
     * arguments, so DailyWriteBean has to be Serializable.
     */
    public DailyWriteEditDialog(Context context, DailyWriteBean writeDetailBean) {
        this.context = context;
        this.dailyWriteBean = writeDetailBean;
        Bundle args = new Bundle();
        args.putSerializable("dailyWriteBean", writeDetailBean);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, which re-creates the child pages of a restored dialog.
        if (dailyWriteBean == null && getArguments() != null) {
            dailyWriteBean = (DailyWriteBean) getArguments().getSerializable("dailyWriteBean");
        }
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the platform dialog title; the visible title comes from the frame's
        // own title bar, filled by initMy.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fj);

    }
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView must be assigned before initMy runs, because every findViewById lookup of this
        // class goes through it.
        mView = inflater.inflate(R.layout.gn, container, true);
        mView.findViewById(R.id.cmf).setVisibility(showTopLayout() ? View.VISIBLE : View.GONE);
        RelativeLayout middleLayout = (RelativeLayout) mView.findViewById(R.id.yz);
        // getLayoutView also assigns dialogDailyWriteEditLayoutBinding, so it has to run before
        // initView, which reads that binding's pager and tabs.
        View layoutView = getLayoutView(inflater);
        if (layoutView != null)
            middleLayout.addView(layoutView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));

        initMy();
        initView(mView);
        return mView;
    }

    private void initMy() {
        ((TextView) findViewById(R.id.cyp)).setText(getTitle());
        ((ImageView) findViewById(R.id.au4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editListener != null) {
                    // Ask for confirmation before discarding unsaved text
                    if (!Utils.isNull2(editListener.getEditText())) {
                        // Cancel only closes the prompt and keeps the dialog open; Exit dismisses
                        // this dialog and the typed text is lost. The prompt goes on the child
                        // manager, so onAttachFragment sees it, but it is not an EditFragment and
                        // leaves editListener unchanged.
                        DialogA02 dialogA02 = new DialogA02("友情提示", "退出后，本次编辑的内容将不会保存", "取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }, "退出",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dismiss();
                                    }
                                });
                        dialogA02.show(getChildFragmentManager(),"");
                    }else {
                        dismiss();
                    }
                }
                else {
                    dismiss();
                }
            }
        });
    }


    protected void initView(View m) {

        // The adapter works on the child manager, so both pages become child fragments of this
        // dialog and pass through onAttachFragment.
        Adapter adapter = new Adapter(getChildFragmentManager());
        dialogDailyWriteEditLayoutBinding.viewPager.setAdapter(adapter);
        dialogDailyWriteEditLayoutBinding.slideTabs.setViewPager(dialogDailyWriteEditLayoutBinding.viewPager);
        // Closes the dialog when a write succeeds; the dialog itself is passed as the owner of the
        // observation.
        EventBusUtils.observeEvent("daily_write_edit_success", String.class, this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                dismiss();
            }
        });
        dialogDailyWriteEditLayoutBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is logged as "edit" and page 1 as "points".
                if (position == 0) {
                    addStatic("edit");
                } else {
                    addStatic("points");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onPageSelected does not fire for the page shown first, so the opening page 0 is logged
        // here once.
        addStatic("edit");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // These attributes make the window span the screen width, sit at the bottom and dim what
        // lies behind it to 60 percent.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.6f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    public void show(@NonNull FragmentManager manager) {
        // Always uses the tag "BottomFloatingLayer", so callers pass only the manager.
        super.show(manager, "BottomFloatingLayer");
    }


    /**
     * Builds pages on demand; after restoration the manager reuses the restored child pages
     * instead of calling getItem.
     */
    class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Both pages share one bean, and position 1 dereferences it, so a null bean fails
            // here.
            if (position == 0)
                return new EditFragment(dailyWriteBean);
            else
                return new TodayLearnFragment(dailyWriteBean.todayLearnBeans);
        }

        @Override
        public int getCount() {
            // Fixed at two tabs, matching the two titles below and the two branches of getItem.
            return 2;
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return "翻译";
            else
                return "知识点";
        }
    }


    private View mView;

    /**
     * Searches only the frame inflated in onCreateView; calling it before then hits a null mView.
     */
    public <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    /**
     * Inflates the pager layout without a parent so that onCreateView can add it to the middle
     * container at match-parent width and wrap-content height.
     */
    protected View getLayoutView(LayoutInflater inflater) {
        dialogDailyWriteEditLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.nr, null, false);
        return dialogDailyWriteEditLayoutBinding.getRoot();
    }

    protected String getTitle() {
        return "翻译句子";
    }

    /**
     * Always true here, so the top bar with its title and close button is shown.
     */
    protected boolean showTopLayout() {
        return true;
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Only an EditFragment is taken as the listener; the cast requires EditFragment to
        // implement EditListener.
        if (childFragment != null && childFragment instanceof EditFragment) {
            editListener = (EditListener) childFragment;
        }

    }

    public interface EditListener {
        String getEditText();
    }

    /**
     * Records which page of the dialog was shown, under the "page_name" parameter.
     */
    public void addStatic(String pageName) {
        EventParcel.Builder builder = EventParcel.newBuilder();
        builder.eventName("writing_edit_show");
        builder.eventType(EventType.GENERAL);
        builder.eventParam("page_name", pageName);
        KsoStatic.onEvent(builder.build());
    }
}
