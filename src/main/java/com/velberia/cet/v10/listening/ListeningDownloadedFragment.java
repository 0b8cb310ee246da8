/*
 * Lists downloaded listening items read from the local database and lets the user open one or
 * delete several. Each row is a pair: its first value is the key used for selection and deletion,
 * and its second is JSON that is parsed into a HighScoreListeningBean on every bind. The title bar
 * switches between browse mode and check mode. mIsCheckMode, allCheck and the pathString selection
 * set are shared by the title buttons, the select-all and delete buttons, and the adapter, which
 * redraws checkboxes from that set. loadData must fill mList before the adapter is attached, since
 * the adapter reads it directly.
 */
package com.velberia.cet.v10.listening;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.informationflow.RightSmallImageItem;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.databinding.FragmentListeningDownloadedBinding;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListeningDownloadedFragment extends BaseFragment {
    private FragmentListeningDownloadedBinding mBinding;
    /**
     * Pairs from the database: first is the download key, second is the item's JSON.
     */
    private List<Pair<String, String>> mList;
    private boolean mIsCheckMode = false;
    private boolean allCheck = false;
    /**
     * Keys (pair.first) of the rows currently checked; this set drives both checkbox drawing and
     * the delete button.
     */
    private HashSet<String> pathString = new HashSet<>();
    private DataAdapter dataAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_listening_downloaded, container, false);
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 下载项目列表
     */

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before the adapter is created because getCount reads mList; the click listeners set
        // up there null-check dataAdapter for the same ordering.
        loadData();
        dataAdapter = new DataAdapter();
        mBinding.listView.setAdapter(dataAdapter);
    }

    private void loadData() {
        mBinding.titleBar.setTitle(getContext(), "VOA听力");
        addTitleRigthView();
        // size() is called on the result right away, so the query is expected to return a list,
        // possibly an empty one.
        mList = DBManage.getInstance(mContext).getListeningDownloadedInfo();
        // The error page is given the no-data status up front, and hasData records whether any
        // rows came back.
        mBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
        mBinding.setHasData(mList.size()>0);
        mBinding.btnCourseSelectAll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The selection is cleared first, so each press yields either every row or none
                // and discards individual picks.
                pathString.clear();
                // Only this button and Cancel change allCheck; ticking single checkboxes leaves it
                // alone.
                allCheck = !allCheck;
                if (allCheck) {
                    for (Pair<String, String> stringStringPair : mList) {
                        String first = stringStringPair.first;
                        pathString.add(first);
                    }
                }
                if (dataAdapter != null)
                    dataAdapter.notifyDataSetChanged();
                changDeleBtStatus();
            }
        });

        mBinding.btnCourseDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown only when the host is a BaseActivity. It is
                // dismissed below after both the normal path and the exception path, since the
                // catch does not rethrow.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showProgressDialog(false);
                }
                try {
                    if (mList != null && dataAdapter != null) {
                        // An explicit iterator allows matched rows to be removed while the list is
                        // being walked.
                        Iterator<Pair<String, String>> iterator = mList.iterator();
                        while (iterator.hasNext()) {
                            Pair<String, String> pair = iterator.next();
                            String first = pair.first;
                            if (pathString.contains(first)) {
                                // The JSON is parsed only to get mediaUrl for uncaching. For each
                                // matched row, the database entry is deleted first, then the URL
                                // is uncached, then the row leaves the list.
                                HighScoreListeningBean voaListItemBean = new HighScoreListeningBean();
                                ListeningDataParse.json2HighScoreListeningBean(new JSONObject(pair.second), voaListItemBean);
                                DBManage.getInstance(mContext).deleteListeningDownload(first);
                                NetCatch.getInstance().setUrlUnCached(voaListItemBean.mediaUrl);
                                // If parsing throws, the loop stops here: items already removed
                                // stay removed, and the list view is refreshed in the catch.
                                iterator.remove();
                            }
                        }
                        // Clearing the selection makes changDeleBtStatus disable the delete
                        // button.
                        pathString.clear();
                        dataAdapter.notifyDataSetChanged();
                        // hasData is only switched off here; when rows are left it keeps its
                        // earlier value.
                        if (mList.size() == 0)
                            mBinding.setHasData(false);
                        changDeleBtStatus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The list may already be shorter, so the view and hasData are refreshed from
                    // what remains.
                    if (mList != null && dataAdapter != null) {
                        dataAdapter.notifyDataSetChanged();
                        mBinding.setHasData(mList.size() > 0);
                    }
                }
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
            }
        });
    }

    private void addTitleRigthView() {
        // Existing title-bar buttons are removed first, so repeated calls swap the button instead
        // of stacking them.
        mBinding.titleBar.llOpearLayout.removeAllViews();
        // Check mode shows a Cancel button and hides back; browse mode shows the edit icon and
        // restores back.
        if (mIsCheckMode) {
            mBinding.titleBar.addOperaView(new ButtonBuilder(getContext())
                    .setText("取消", getResources().getColor(R.color.color_3))
                    .setOnItemClickListener(view -> {
                        // Cancel resets the mode, the select-all flag and the selection. It then
                        // rebuilds the title bar, redraws rows without checkboxes, hides the edit
                        // bar and disables delete.
                        mIsCheckMode = false;
                        allCheck = false;
                        pathString.clear();
                        addTitleRigthView();
                        if (dataAdapter != null)
                            dataAdapter.notifyDataSetChanged();
                        mBinding.editModelLL.setVisibility(View.GONE);
                        changDeleBtStatus();
                    }).build());
            final View findViewById = mBinding.titleBar.findViewById(R.id.btn_back);
            findViewById.setVisibility(View.GONE);
        } else {
            mBinding.titleBar.addOperaView(new ButtonBuilder(getContext())
                    .setIcon(R.drawable.library_icon_navbar_50_edit)
                    .setOnItemClickListener(view -> {
                        // Entering check mode rebuilds the title bar into its Cancel form, redraws
                        // rows so checkboxes appear, and shows the edit bar.
                        mIsCheckMode = true;
                        addTitleRigthView();
                        if (dataAdapter != null)
                            dataAdapter.notifyDataSetChanged();
                        mBinding.editModelLL.setVisibility(View.VISIBLE);
                    }).build());
            final View findViewById = mBinding.titleBar.findViewById(R.id.btn_back);
            findViewById.setVisibility(View.VISIBLE);
        }
    }

    private void changDeleBtStatus() {
        // Delete is enabled only while at least one row is checked, and its text colour is
        // switched to match.
        if (pathString != null && pathString.size() > 0) {
            mBinding.btnCourseDelete.setEnabled(true);
            mBinding.btnCourseDelete.setTextColor(ColorUtils.getColor(getActivity(), R.color.color_14));
        } else {
            mBinding.btnCourseDelete.setEnabled(false);
            mBinding.btnCourseDelete.setTextColor(ColorUtils.getColor(getActivity(), R.color.color_7));
        }
    }

    class DataAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Rows come straight from mList, so any change to it needs notifyDataSetChanged.
            return mList.size();
        }

        @Override
        public Pair<String, String> getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across deletions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            RightSmallImageItem itemView;
            HighScoreListeningBean voaListItemBean;
            // New rows wrap a RightSmallImageItem in the group layout, which also supplies the
            // checkbox; the item is kept in the tag so recycled rows reuse it.
            if (convertView == null) {
                itemView = RightSmallImageItem.getInstance(mContext);
                final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).
                        inflate(R.layout.listen_download_item_group_layout, parent, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.addView(itemView.getView(), params);
                view = linearLayout;
                view.setTag(itemView);
            } else {
                view = convertView;
                itemView = (RightSmallImageItem) convertView.getTag();
            }
            {
                voaListItemBean = new HighScoreListeningBean();
                try {
                    // The JSON is parsed again on every bind. If it is malformed, the JSONObject
                    // constructor throws before any field is set, so the row shows an empty bean.
                    ListeningDataParse.json2HighScoreListeningBean(new JSONObject(getItem(position).second), voaListItemBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This from value is passed on to the detail screen when the row is clicked.
                voaListItemBean.from = 7;
                ImageLoaderUtils.loadImage(itemView.getBgImageView(), voaListItemBean.getImageUrl());
                itemView.setTagSrc(R.drawable.main_video_item_icon);
                itemView.setTitle(voaListItemBean.getTitle());
                itemView.setContent("已下载");
            }
            //处理编辑状态
            final CheckBox cbCourseListItem = (CheckBox) view.findViewById(R.id.cb_course_list_item);
            final String path = getItem(position).first;
            // Check state is set on every bind from pathString because views are recycled and
            // would otherwise keep another row's tick.
            if (mIsCheckMode) {
                if (pathString != null && pathString.size() > 0) {
                    if (pathString.contains(path)) {
                        cbCourseListItem.setChecked(true);
                    } else {
                        cbCourseListItem.setChecked(false);
                    }
                } else {
                    cbCourseListItem.setChecked(false);
                }
                cbCourseListItem.setVisibility(View.VISIBLE);
            } else {
                cbCourseListItem.setChecked(false);
                cbCourseListItem.setVisibility(View.GONE);
            }

            // Enlarges the checkbox's touch area by 50 on each side.
            Utils.expandViewTouchDelegate(cbCourseListItem, 50, 50, 50, 50);

            // Set anew on each bind so a recycled checkbox updates this row's key; the click has
            // already flipped isChecked by the time onClick runs.
            cbCourseListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cbCourseListItem.isChecked()) {
                        pathString.add(path);
                    } else {
                        pathString.remove(path);
                    }
                    changDeleBtStatus();
                }
            });
            // Final copy for the anonymous click listener below.
            final HighScoreListeningBean finalVoaListItemBean = voaListItemBean;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        // Records the opening in browsing history under type 2 before navigating.
                        DBManage.getInstance(getContext()).insertBrowsingHistory(2, finalVoaListItemBean.id, finalVoaListItemBean.dataJson);
                        //详情页是VoalistItembean，临时转换
                        VoalistItembean bean = new VoalistItembean();
                        // Built by hand rather than with
                        // ListeningDataParse.highScoreListeningBean2VoaListItemBean; smallpic,
                        // typeName and onlineTime are filled differently from that method, so a
                        // change to one does not carry over to the other.
                        bean.setId(finalVoaListItemBean.id + "");
                        bean.setMp3url(finalVoaListItemBean.mediaUrl);
                        bean.setTitle(finalVoaListItemBean.title);
                        bean.setUrl(finalVoaListItemBean.imageUrl);
                        bean.smallpic = finalVoaListItemBean.getImageUrl();
                        bean.catid = finalVoaListItemBean.catId;
                        bean.catname = finalVoaListItemBean.catName;
                        bean.views = finalVoaListItemBean.views;
                        bean.mediaTime = finalVoaListItemBean.mediaTime + "";
                        bean.mediaType = finalVoaListItemBean.mediaType + "";
                        bean.mediaUrl = finalVoaListItemBean.mediaUrl;
                        bean.typeId = finalVoaListItemBean.cid;
                        bean.typeName = finalVoaListItemBean.cid;
                        bean.jsonString = finalVoaListItemBean.json;
                        bean.isHighScore = finalVoaListItemBean.isHighScore;
                        bean.publication = finalVoaListItemBean.publication;
                        // Opens the detail screen with the bean's from value, which is 7 as set
                        // during binding.
                        Utils.startListeningInfoActivity(getContext(), bean, finalVoaListItemBean.from, true);
                        // An extra module-click event is logged only when blockType is 108.
                        if (finalVoaListItemBean.blockType == 108) {
                            KsoStatic.onEvent(EventParcel.newBuilder()
                                    .eventName("home_module_listen_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("role", "your-value")
                                    .eventParam("title", finalVoaListItemBean.getTitle())
                                    .build());
                        }
                        // The feed-click event is always logged; list_number is one-based, so a
                        // static number of 0 is sent as 1.
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("home_feed_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("type", finalVoaListItemBean.getStaticType())
                                .eventParam("list_number", finalVoaListItemBean.getStaticNum() + 1)
                                .eventParam("title", finalVoaListItemBean.getTitle())
                                .build());

                    }
                }
            });
            return view;
        }
    }
}
