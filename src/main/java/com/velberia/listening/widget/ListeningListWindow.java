/*
 * Shows a bottom floating list of listening entries for one type and outer id, loaded from the
 * listening database for the current user. show stores the query parameters and opens the layer,
 * then onViewCreated starts loadData. loadData queries on an I/O thread and hands the list to the
 * adapter on the main thread, then scrolls the current entry to the top. Rows colour the current
 * entry and show a progress label. Tapping a row passes its entry to the registered listener and
 * dismisses the layer. updateCurrentListening moves the highlight and the scroll without querying
 * again.
 */
package com.velberia.listening.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;
import com.velberia.listening.databases.ListeningDatabase;
import com.velberia.listening.databases.dao.ListeningListDao;
import com.velberia.listening.databases.entity.ListeningListEntry;
import com.velberia.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ListeningListWindow extends BaseBottomFloatingLayer {
    private RecyclerView recyclerView;
    private ListAdapter adapter;

    /**
     * Holds the load subscription so that onDestroy can dispose it, and a query that finishes late
     * is not delivered to a destroyed view.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private View loadingView;

    private ListeningListDao listDao;
    /**
     * type and outerId choose the rows to query. Rows are highlighted by type and currentId, but
     * the scroll target is matched by outerId and currentId.
     */
    private int type;
    private int outerId;
    private int currentId;

    private OnItemClickListener itemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData relies on listDao, so this must run before onViewCreated, as the fragment
        // lifecycle ensures.
        listDao = ListeningDatabase.getInstance(getContext().getApplicationContext()).listeningListDao();
    }

    @Override
    protected void initView(View rootView) {
        // loadData and updateCurrentListening use the views and adapter set here, so this must run
        // before they do.
        recyclerView = rootView.findViewById(R.id.rv_listening_list_pop);
        adapter = new ListAdapter(getContext());
        recyclerView.setAdapter(adapter);

        loadingView = rootView.findViewById(R.id.loading_listening_list_pop);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The fields are stored before the layer is shown so that the query in onViewCreated sees
     * them. Opening the layer any other way leaves all three at 0.
     */
    public void show(int type, int outerId, int currentId, FragmentManager manager) {
        this.type = type;
        this.outerId = outerId;
        this.currentId = currentId;

        show(manager, "listening_list_pop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        // The source emits exactly one list, and skips it if the subscription was already disposed
        // while the query ran.
        Observable.create((ObservableOnSubscribe<List<ListeningListEntry>>) emitter -> {
            List<ListeningListEntry> list = listDao.queryListById(type, outerId, Utils.getUID());
            if (!emitter.isDisposed()) {
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ListeningListEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ListeningListEntry> list) {
                        adapter.setData(list);
                        // The scroll has to come after setData, because findIndexInList searches
                        // the adapter's current data.
                        setCurrentTop(outerId, currentId);
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed query only the loading view is hidden, and the adapter keeps
                        // whatever it showed before.
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected String getTitle() {
        return "章节列表";
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.pop_window_litening_item_list_layout, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Returns before initView has created the adapter. Otherwise it rebinds every row so the
     * highlight follows the new type and currentId, and it does not reload data.
     */
    public void updateCurrentListening(int type, int outerId, int currentId) {
        if (adapter == null) {
            return;
        }
        this.type = type;
        this.outerId = outerId;
        this.currentId = currentId;

        adapter.notifyDataSetChanged();
        setCurrentTop(outerId, currentId);
    }

    private void setCurrentTop(int outerId, int currentId) {
        int index = findIndexInList(outerId, currentId);
        // findIndexInList returns -1 when the list is empty or has no match, and in that case the
        // position is left unchanged.
        if (index < 0) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager. Offset
        // 0 puts the row at the top edge.
        manager.scrollToPositionWithOffset(index, 0);
    }

    /**
     * Linear search that returns the first match. For example, if the entry at index 2 has outerId
     * 5 and sectionId 3, findIndexInList(5, 3) returns 2.
     */
    private int findIndexInList(int outerId, int currentId) {
        if (adapter == null) {
            return -1;
        }
        List<ListeningListEntry> list = adapter.getDatas();
        if (list == null || list.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            ListeningListEntry entry = list.get(i);
            if (entry.sectionId == currentId && entry.outerId == outerId) {
                return i;
            }
        }
        return -1;
    }

    private class ListAdapter extends BaseRecyclerAdapter<ListeningListEntry> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseRecyclerHolder<ListeningListEntry> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListItemHolder(LayoutInflater.from(context).inflate(R.layout.item_listening_pop_list_layout, parent, false));
        }
    }

    private class ListItemHolder extends BaseRecyclerHolder<ListeningListEntry> {

        private TextView tvTitle;
        private TextView tvProgress;

        public ListItemHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_item_listening_pop_list_title);
            tvProgress = itemView.findViewById(R.id.tv_item_listening_pop_list_progress);
        }

        @Override
        public void onBind(int position, ListeningListEntry data) {
            tvTitle.setText(data.title);
            // Colour choice reads the window's type and currentId fields at bind time. This is why
            // notifyDataSetChanged in updateCurrentListening is enough to move the highlight.
            if (data.type == type && data.sectionId == currentId) {
                tvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.color_11));
            } else {
                tvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.color_3));
            }

            // percent 0 hides the label. 95 or more shows the finished text. Any other value shows
            // it as a percentage, so 40 becomes "已听40%".
            if (data.percent == 0) {
                tvProgress.setText("");
                tvProgress.setVisibility(View.GONE);
            } else if (data.percent >= 95) {
                tvProgress.setText("已听完");
                tvProgress.setVisibility(View.VISIBLE);
            } else {
                tvProgress.setText("已听" + data.percent + "%");
                tvProgress.setVisibility(View.VISIBLE);
            }

            // With no listener set, a tap does nothing and the layer stays open. Otherwise the
            // callback runs first and then the layer is dismissed.
            itemView.setOnClickListener(v -> {
                if (itemClickListener == null) {
                    return;
                }
                itemClickListener.onItemClicked(data);
                dismissAllowingStateLoss();
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(ListeningListEntry entry);
    }
}
