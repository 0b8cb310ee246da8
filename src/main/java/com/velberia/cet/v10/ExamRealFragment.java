/*
 * Shows past exam papers as an expandable list of groups and children for one exam section. After
 * the view exists, init reads the section type from the arguments and gets a fragment-scoped
 * HistoryExamRealViewModel. loadData then registers an observer on the ViewModel's LiveData and
 * asks the ViewModel to load. Each non-empty list that arrives builds a new DataAdapter. The
 * adapter creates group or child holders by view type, and each holder binds its bean into its
 * data-binding layout. A group click flips the group bean's isOpen observable.
 */
package com.velberia.cet.v10;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.R;
import com.velberia.cet.v10.bean.HistoryExamChildBean;
import com.velberia.cet.v10.bean.HistoryExamGroupBean;
import com.velberia.cet.v10.viewmodel.HistoryExamRealViewModel;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.comui.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import com.velberia.comui.expandablerecyclerview.bean.RecyclerViewData;
import com.velberia.comui.expandablerecyclerview.holder.BaseViewHolder;
import com.velberia.comui.expandablerecyclerview.listener.OnRecyclerViewListener;
import com.velberia.databinding.FragmentExamRealLayoutBinding;
import com.velberia.databinding.ItemHistoryExamRealChildBindingImpl;
import com.velberia.databinding.ItemHistoryExamRealGroupBindingImpl;

import java.util.List;

/**
 * 历年考试真题
 */
public class ExamRealFragment extends BaseFragment {

    private FragmentExamRealLayoutBinding mBinding;
    /**
     * Argument key for the section type; newInstance writes it and init reads it back.
     */
    public static final String PARAM_TYPE = "type";
    private String mType;
    private HistoryExamRealViewModel mViewModel;

    /**
     * Packs the type under PARAM_TYPE and the stat type under "stat_type"; loadData reads
     * "stat_type" back with -1 as the default when it is absent.
     */
    public static Fragment newInstance(String type,int statType) {
        ExamRealFragment fragment = new ExamRealFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TYPE, type);
        bundle.putInt("stat_type",statType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_exam_real_layout, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run here rather than in onCreate, because it touches mBinding, which
        // onCreateView has just created.
        init();
    }

    private void init() {
        // Assumes the arguments Bundle exists, which holds when the fragment is created through
        // newInstance.
        mType  = getArguments().getString(PARAM_TYPE);
        // Lets the layout's bindings observe LiveData only while this fragment is active.
        mBinding.setLifecycleOwner(this);
        // Scoped to the fragment, so the same ViewModel instance outlives configuration changes.
        mViewModel = ViewModelProviders.of(this).get(HistoryExamRealViewModel.class);
        loadData();
    }

    private void loadData() {
        // The observer is registered before the load is requested. Each non-empty list replaces
        // the layout manager and adapter wholesale, while a null or empty list leaves whatever
        // list is already shown untouched.
        mViewModel.getLiveData().observe(this,list->{
            if (list != null && list.size() != 0) {
                mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                DataAdapter dataAdapter = new DataAdapter(mContext, list);
                dataAdapter.setOnItemClickListener(new OnRecyclerViewListener.OnItemClickListener() {
                    @Override
                    public void onGroupItemClick(int groupPosition, int groupIndex, View view, boolean isExpand) {
                        // groupIndex indexes the list captured from this emission. isOpen is set
                        // to the inverse of the isExpand flag reported by the adapter, so a report
                        // of false makes isOpen true.
                        HistoryExamGroupBean groupData = (HistoryExamGroupBean)list.get(groupIndex).getGroupData();
                        groupData.isOpen.set(!isExpand);
                    }

                    @Override
                    public void onChildItemClick(int groupPosition, int groupIndex, int childIndex, View view) {

                    }
                });
                mBinding.recyclerView.setAdapter(dataAdapter);
            }
        });
        // Passes -1 as the stat type when no "stat_type" argument was given.
        mViewModel.loadData(mType, getArguments().getInt("stat_type",-1));
    }

    /**
     * Fills the base expandable adapter's hooks: it inflates the group and child layouts, creates
     * a holder for each view type and hands each bean to that holder's onBind.
     */
    private class DataAdapter extends BaseRecyclerViewAdapter<HistoryExamGroupBean, HistoryExamChildBean, HistoryBaseViewHolder> {
        public DataAdapter(Context context, List<RecyclerViewData> dataList) {
            super(context, dataList);
        }

        @Override
        public View getGroupView(ViewGroup parent) {
            return LayoutInflater.from(ExamRealFragment.this.mContext).inflate(R.layout.item_history_exam_real_group, parent, false);
        }

        @Override
        public View getChildView(ViewGroup parent) {
            return LayoutInflater.from(ExamRealFragment.this.mContext).inflate(R.layout.item_history_exam_real_child, parent, false);
        }

        @Override
        public HistoryBaseViewHolder createRealViewHolder(Context context, View view, int viewType) {
            // 1: group item, 2: child item
            if (viewType == 1) {
                return new GroupViewHolder(context, view, viewType);
            } else if (viewType == 2) {
                return new ChildViewHolder(context, view, viewType);
            }
            // Any view type other than 1 or 2 produces no holder.
            return null;
        }

        @Override
        public void onBindGroupHolder(HistoryBaseViewHolder holder, int groupPosition, int groupIndex, HistoryExamGroupBean groupData) {
            holder.onBind(groupData);
        }

        @Override
        public void onBindChildHolder(HistoryBaseViewHolder holder, int groupPosition, int groupIndex, int childIndex, HistoryExamChildBean childData) {
            holder.onBind(childData);
        }
    }

    /**
     * Gives both holder kinds one supertype, so the adapter can call onBind with either a group
     * bean or a child bean.
     */
    private abstract class HistoryBaseViewHolder<T> extends BaseViewHolder {

        public HistoryBaseViewHolder(Context context, View view, int viewType) {
            super(context, view, viewType);
        }
        public abstract void onBind(T bean);
    }

    private class GroupViewHolder extends HistoryBaseViewHolder<HistoryExamGroupBean> {

        private ItemHistoryExamRealGroupBindingImpl mBinding;

        public GroupViewHolder(Context context, View view, int viewType) {
            super(context, view, viewType);
            // Attaches the data binding generated for the group row layout to the view the adapter
            // inflated.
            mBinding = DataBindingUtil.bind(view);
        }

        @Override
        public void onBind(HistoryExamGroupBean bean) {
            // Hands the bean to the layout as the binding variable with id 4; the child holder
            // uses the same id.
            mBinding.setVariable(4, bean);
            mBinding.hasPendingBindings();
        }

        /**
         * Both holder kinds report the same group and child view ids to the base holder.
         */
        @Override
        public int getChildViewResId() {
            return R.id.child;
        }

        @Override
        public int getGroupViewResId() {
            return R.id.group;
        }

    }

    private class ChildViewHolder extends HistoryBaseViewHolder<HistoryExamChildBean> {

        private ItemHistoryExamRealChildBindingImpl mBinding;

        public ChildViewHolder(Context context, View view, int viewType) {
            super(context, view, viewType);
            // Attaches the data binding generated for the child row layout.
            mBinding = DataBindingUtil.bind(view);

        }

        @Override
        public void onBind(HistoryExamChildBean data) {
            mBinding.setVariable(4, data);
            mBinding.hasPendingBindings();
        }

        @Override
        public int getChildViewResId() {
            return R.id.child;
        }

        @Override
        public int getGroupViewResId() {
            return R.id.group;
        }

    }

}
