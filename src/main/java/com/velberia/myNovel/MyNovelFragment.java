/*
 * Shows the user's book shelf as a list of section titles and rows of books, or a hot-selling book
 * panel with a login or empty-shelf tip when there is nothing to list. Each onResume calls
 * preLoadContent, which picks the path. Logged-in users go to the presenter's doLoadContent, and
 * its results come back through the MyNovelView callbacks such as showContent, hasExistBook and
 * the loading methods. Logged-out users get either the no-network view or the hot book panel. The
 * fragment owns mMyNovelItemBeanList and gives the same list to MyNovelListAdapter, so refills
 * happen in place and refreshView only notifies. Most view changes are posted through mHandler.
 */
package com.velberia.myNovel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velberia.FCActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.fragment.BaseFragment;
import com.velberia.myNovel.bean.MyNovelDiscountBean;
import com.velberia.myNovel.bean.MyNovelItemBean;
import com.velberia.myNovel.interfaces.OnBookItemClickListener;
import com.velberia.myNovel.interfaces.OnBookItemDeleteListener;
import com.velberia.myNovel.presenter.MyNovelPresenter;
import com.velberia.myNovel.presenter.MyNovelPresenterImpl;
import com.velberia.myNovel.views.MyNovelView;
import com.velberia.util.HotBookSaleTool;
import com.velberia.util.Statistic;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyNovelFragment extends BaseFragment implements MyNovelView {
    private static final String TAG = "MyNovelFragment";
    // 全部的数据
    private List<MyNovelItemBean> mMyNovelItemBeanList = new ArrayList<>();
    /**
     * Created at field initialisation with no argument, so it is bound to the looper of the thread
     * that constructs the fragment, and every posted Runnable in this class runs there.
     */
    private Handler mHandler = new Handler();
    private boolean mIsCreated = false;
    private ListView mListView;
    private MyNovelListAdapter mAdapter;

    private ProgressBar mProgressbar;
    private ViewGroup mViewHotBook;
    private Dialog mLoadingDialog;

    private View mNoNetView;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private View mNotLoginTipLayout;

    private MyNovelPresenter mMyNovelPresenter;

    public static MyNovelFragment newInstance() {

        return new MyNovelFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        // The presenter receives this fragment as its view, so its results arrive through the
        // MyNovelView methods below.
        mMyNovelPresenter = new MyNovelPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_novel, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNoNetView(view);

        mProgressbar = (ProgressBar) view.findViewById(R.id.yd_progressbar);
        mListView = (ListView) view.findViewById(R.id.fg_my_novel_list);

        // The adapter holds this same list, not a copy. Click and delete callbacks give a list
        // index and an index within that item's rowList. For example, tapping the second book in
        // list item 2 passes rowList.get(1) of item 2 to the presenter.
        mAdapter = new MyNovelListAdapter(mMyNovelItemBeanList, mContext, new OnBookItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                mMyNovelPresenter.doClickItem(mMyNovelItemBeanList.get(groupPosition).rowList.get(childPosition));
            }
        }, new OnBookItemDeleteListener() {
            @Override
            public void onDelete(final int groupPosition, final int childPosition) {
                // Only the presenter acts on the deletion; this list is not changed here. The
                // redraw is posted, so it runs after the presenter call returns.
                mMyNovelPresenter.doDelete(mMyNovelItemBeanList.get(groupPosition).rowList.get(childPosition));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }
        });
        mListView.setAdapter(mAdapter);
        mViewHotBook = (ViewGroup) view.findViewById(R.id.my_novel_hot_book);

        mNotLoginTipLayout = view.findViewById(R.id.notlogin_tip_layout);

        // After the Login activity closes, onResume runs again and preLoadContent reloads the
        // shelf for the new login state.
        mNotLoginTipLayout.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Login.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void showLoading() {
        // Posted so the presenter may call this from any thread; the null check covers a dialog
        // that was not created.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onBookItemClick(MyNovelBean bean) {
        // The whole bean travels as the "bean" extra. The statistic key is the book id followed by
        // "novel_click".
        Intent i = new Intent(mContext, BookDetailActivity.class);
        i.putExtra("bean", bean);
        startActivity(i);

        Statistic.addHotWordTime(mContext, bean.bookId + "novel_click");

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showContent(List<MyNovelItemBean> beans, int discountNum) {
        // The list is refilled rather than reassigned, because the adapter keeps the same
        // reference.
        mMyNovelItemBeanList.clear();
        mMyNovelItemBeanList.addAll(beans);
        // A non-empty result hides the progress bar at once; the branches below decide what else
        // shows.
        if (mMyNovelItemBeanList.size() > 0) {
            hideLittleDialog();
        }
        // With an empty list and discountNum 0, an offline device gets the no-network panel, and
        // an online one keeps the progress bar visible. With an empty list and discountNum 1, the
        // hot book panel appears with the empty-shelf tip. Every other combination, including an
        // empty list with any other discountNum, just redraws and hides the no-network view.
        if (mMyNovelItemBeanList.size() == 0 && discountNum == 0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!Utils.isNetConnectNoMsg(mContext)) {
                        setNoNetToSetting();
                    } else {
                        showLittleDialog();
                    }
                }
            });


        } else if (mMyNovelItemBeanList.size() == 0 && discountNum == 1) {
            loadHotBook(false);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshView();
                }
            });

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshView();
                    mNoNetView.setVisibility(View.GONE);
                }
            });

        }
    }

    @Override
    public void showCheckBox() {

    }

    @Override
    public void hideCheckBox() {
    }


    @Override
    public void showMore(int count) {

    }


    @Override
    public void refreshView() {
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void showDisCount(List<MyNovelDiscountBean> bean) {


    }

    @Override
    public void hasExistBook(boolean hasExistBook) {


        // When the presenter reports no existing books, delete mode is cleared so no delete icons
        // remain, and the list redraws on the handler thread.
        if (!hasExistBook && mAdapter.mIsDeleteMode) {
            mAdapter.mIsDeleteMode = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including on return from Login or BookDetailActivity, so the
        // shelf reflects the latest state.
        preLoadContent();
        Log.e(TAG, "isResume!");
    }

    private void preLoadContent() {
        // Both fallback panels are hidden first so nothing from the last visit lingers. Then one
        // of three cases applies: logged in loads through the presenter, logged out and offline
        // shows the no-network view, and logged out and online shows hot books with the login tip.
        mNoNetView.setVisibility(View.GONE);
        mViewHotBook.setVisibility(View.GONE);
        if (Utils.isLogin(mContext)) {
            mMyNovelPresenter.doLoadContent(true);
        } else if (!Utils.isNetConnectNoMsg(mContext)) {
            mNoNetView.setVisibility(View.VISIBLE);
        } else {
            loadHotBook(true);
        }
    }

    private void loadHotBook(boolean notLogin) {
        // The spinner shows only while the hot book panel is hidden. Because preLoadContent hides
        // the panel, each resume shows the spinner until the hot book result arrives.
        if (mViewHotBook.getVisibility() == View.GONE) {
            showLittleDialog();
        }
        mNotLoginTipLayout.setVisibility(View.VISIBLE);
        // notLogin picks which tip children are visible inside the same tip layout: true shows the
        // login prompt, false shows the empty-shelf hint.
        if (notLogin) {
            showNoLogin(mNotLoginTipLayout);
        } else {
            showNoNovel(mNotLoginTipLayout);
        }
        // Asks for 3 hot books to be placed in the child container. The result callback posts its
        // work, which hides the spinner, shows the panel, and shows hot_selling_main only when
        // resultState is true.
        HotBookSaleTool.getHotBookSale(mContext, 3, (ViewGroup) mViewHotBook.findViewById(R.id.my_novel_hot_book_child), mHandler,
                new HotBookSaleTool.GetHotBookSaleInterface() {
                    @Override
                    public void getHotBookSaleResult(boolean resultState) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLittleDialog();
                                mViewHotBook.setVisibility(View.VISIBLE);
                                if (resultState) {
                                    mViewHotBook.findViewById(R.id.hot_selling_main).setVisibility(View.VISIBLE);
                                } else {
                                    mViewHotBook.findViewById(R.id.hot_selling_main).setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }, false);
    }

    private void showNoLogin(final View parentView) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // showNoLogin and showNoNovel set the same three children to opposite
                // visibilities, so whichever runs last decides the tip.
                parentView.findViewById(R.id.no_my_novel_hint).setVisibility(View.GONE);
                parentView.findViewById(R.id.notlogin_tip_tv).setVisibility(View.VISIBLE);
                parentView.findViewById(R.id.login_btn).setVisibility(View.VISIBLE);
            }
        });
    }

    private void showNoNovel(final View parentView) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                parentView.findViewById(R.id.no_my_novel_hint).setVisibility(View.VISIBLE);
                parentView.findViewById(R.id.notlogin_tip_tv).setVisibility(View.GONE);
                parentView.findViewById(R.id.login_btn).setVisibility(View.GONE);
            }
        });

    }

    private void initNoNetView(View view) {
        mNoNetView = view.findViewById(R.id.my_novel_no_net);

        mNoNetView.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_26));
        mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the button shows the refreshing label, taps are ignored. Otherwise it
                // opens the system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    return;
                }
                // run() is called directly, so settings open synchronously within the click rather
                // than through the handler.
                new Runnable() {
                    @Override
                    public void run() {
                        Utils.startSettings(mContext);
                    }
                }.run();

            }
        });
    }

    private void setNoNetToSetting() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The button label is switched to the check-settings text before the view is
                // shown, so a tap reaches startSettings instead of hitting the refreshing-label
                // guard.
                mNoNetTextView.setText(R.string.alert_network_checksetting_text);
                mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
                mNoNetView.setVisibility(View.VISIBLE);
            }
        });


    }

    private void showLittleDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressbar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideLittleDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onStart() {
        // The back listener is registered only when the host is an FCActivity. A back press first
        // leaves delete mode and returns true to consume the event. Outside delete mode it returns
        // false, so the activity handles back as usual.
        if (getActivity() instanceof FCActivity) {
            ((FCActivity) getActivity()).setOnBackPressedListener(new FCActivity.OnBackPressedListener() {
                @Override
                public boolean onBackPressed() {
                    if (mAdapter.mIsDeleteMode) {
                        mAdapter.mIsDeleteMode = false;
                        mAdapter.notifyDataSetChanged();
                        return true;
                    } else {
                        return false;
                    }

                }
            });
        }
        super.onStart();
    }

}
