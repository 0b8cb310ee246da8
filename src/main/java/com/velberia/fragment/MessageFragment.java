/*
 * Lists messages loaded from the local database, or shows an error-page placeholder in place of
 * the list when it is empty. Tapping a row opens a detail activity with that message's link, marks
 * the message in the database, reloads the list and hands it to the adapter to recolor rows. Extra
 * padding is applied unless the host is MessageActivity, and getTabTitle supplies the tab title.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.activitys.MessageActivity;
import com.velberia.adapter.MessageAdapter;
import com.velberia.bean.MessageBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.interfaces.ITabFragment;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment implements View.OnClickListener, ITabFragment {
    private View mContentView;
    private Button leftButton;
    private ListView message_listview;
    private ErrorPage tv_nomessage;
    private MessageAdapter adapter;
    private DBManage db;
    private ArrayList<MessageBean> mArrayList = new ArrayList<MessageBean>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        db = DBManage.getInstance(getActivity());
        // Loaded before findviews so the empty-list check there sees the data.
        mArrayList = db.getMessageList();
        View view = inflater.inflate(R.layout.message_layout, container, false);
        // The padding change is skipped only when the host activity is a MessageActivity.
        if (!(getActivity() instanceof MessageActivity)) {
            Utils.changeViewPadding(view);
        }
        mContentView = view;
        findviews();
        setData();
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void setData() {
        // Rebuilds the list from the database, so after a row is marked mArrayList is a new list
        // carrying the change.
        mArrayList = db.getMessageList();
        if(mArrayList != null && mArrayList.size() > 0){
            for (MessageBean messageBean : mArrayList) {
                if ("0".equals(messageBean.getIsread())) {
                }
            }
        }
    }

    private void findviews() {
        message_listview = (ListView) findViewById(R.id.message_listview);
        tv_nomessage = (ErrorPage) findViewById(R.id.tv_nomessage);
        // Only a non-null empty list shows the placeholder and hides the list.
        if (mArrayList != null && mArrayList.size() == 0) {
            tv_nomessage.setVisibility(View.VISIBLE);
            tv_nomessage.setErrorMessage("暂无消息");
            tv_nomessage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
            message_listview.setVisibility(View.GONE);
        }
        adapter = new MessageAdapter(mArrayList, getActivity());
        message_listview.setAdapter(adapter);
        message_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts header rows, so they are subtracted; with one header,
                // position 3 maps to item 2.
                MessageBean bean = adapter.getList().get(position
                        - message_listview.getHeaderViewsCount());
                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                intent.putExtra("url", bean.getLink());
                getActivity().startActivity(intent);
                // The update runs before setData so the reloaded list passed to the adapter
                // already includes it.
                DBManage.getInstance(getActivity()).updateMessageData(bean.getId());
                setData();
                adapter.upTextViewColor(mArrayList);
            }

        });
    }

    /**
     * Returns null until mContentView is set; onCreateView assigns it before calling findviews.
     */
    private View findViewById(int id) {
        if (mContentView != null) {
            return mContentView.findViewById(id);
        }
        return null;
    }

    @Override
    public void onClick(View view) {

        // Only the title bar's left button is handled.
        if (view.getId() == R.id.common_title_bar_left_button) {
            mCallback.onMenuButtonClicked();
        }
    }

    @Override
    public String getTabTitle() {
        return "系统消息";
    }

}
