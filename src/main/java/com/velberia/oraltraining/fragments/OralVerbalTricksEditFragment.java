/*
 * Builds an editable, reorderable list of verbal trick beans and returns the edited order to the
 * hosting activity. initView observes a list held by a view model scoped to the activity. makeData
 * wraps each emitted list in a header item (type 0) and a footer item (type 2) and hands it to the
 * adapter. A long-press drag can move only type-1 rows, and only onto other type-1 rows. The save
 * button runs filterList, which strips the header and footer and passes the remaining beans, in
 * their on-screen order, to OralVerbalTricksMakeActivity.editDone.
 */
package com.velberia.oraltraining.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.databinding.FragmentOralVerbalTricksEditLayoutBinding;
import com.velberia.oraltraining.activity.OralVerbalTricksMakeActivity;
import com.velberia.oraltraining.adapter.MultipleType;
import com.velberia.oraltraining.adapter.OralVerbalTricksAdapter;
import com.velberia.oraltraining.bean.oral.OralVerbalTricksBean;
import com.velberia.oraltraining.viewmodel.OralVerbalTricksListViewModel;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class OralVerbalTricksEditFragment extends BaseFragment {
    /**
     * Assigned in onCreateView, so initView can only run after the view has been inflated.
     */
    private FragmentOralVerbalTricksEditLayoutBinding binding;
    private OralVerbalTricksAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToParent because the fragment manager adds the returned root to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_oral_verbal_tricks_edit_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Uses the child fragment manager, so any fragments the adapter creates are tied to this
        // fragment's lifecycle.
        adapter = new OralVerbalTricksAdapter(getContext(),getChildFragmentManager());
        binding.recyclerView.setAdapter(adapter);


        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                int moveFlags;
                // only question items (type 1) can be dragged up and down
                switch (viewHolder.getItemViewType()) {
                    case 1:
                        // The swipe flags are 0 for every view type, so swipe never triggers and
                        // onSwiped can stay empty.
                        moveFlags =makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                        break;
                    default:
                        // The header (0) and footer (2) get no drag flags, so a long press on them
                        // never starts a drag.
                        moveFlags=makeMovementFlags(0, 0);
                        break;
                }
                return moveFlags;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Checking the target as well as the dragged row keeps the header and footer
                // fixed. For example, dragging the first question above position 0 hits the
                // header, returns false, and the question stays at position 1.
                if (viewHolder.getItemViewType() != 1) {
                    return false;
                }
                if (target.getItemViewType() != 1) {
                    return false;
                }
                // Both positions are adapter positions in the combined list, header included.
                // Returning true tells ItemTouchHelper the move was applied.
                adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        // The adapter null check covers a click arriving before initView has assigned it.
        binding.btnOralVerbalTricksSave.setOnClickListener(v -> {
            if(adapter!=null)
            {
                List<MultipleType> datas = adapter.getDatas();
                filterList(datas);
            }
        });

        // Scoping to the activity means the fragment gets the same view model instance the
        // activity and its other fragments use.
        ViewModelProvider provider = ViewModelProviders.of(getActivity());
        OralVerbalTricksListViewModel oralVerbalTricksViewModel = provider.get(OralVerbalTricksListViewModel.class);
        // Each emission rebuilds and replaces the whole adapter list, so any unsaved drag order is
        // lost when new data arrives.
        oralVerbalTricksViewModel.getTrickListLiveData().observe(this, oralVerbalTricksBeans -> makeData(oralVerbalTricksBeans));

    }

    /**
     * Always produces header + beans + footer. Two beans give a list of size 4 with the beans at
     * positions 1 and 2. A null or empty input gives just the header and footer, size 2.
     */
    private void makeData(List<OralVerbalTricksBean> oralVerbalTricksBeans) {
        List<MultipleType> data = new ArrayList<>();
        data.add(new MultipleType() {
            @Override
            public int getItemType() {
                return 0;
            }
        });

        if (oralVerbalTricksBeans != null && oralVerbalTricksBeans.size() > 0) {
            data.addAll(oralVerbalTricksBeans);
        }

        data.add(new MultipleType() {
            @Override
            public int getItemType() {
                return 2;
            }
        });

        adapter.setData(data);

    }

    /**
     * No scheduler is applied, so the chain runs synchronously on the click thread. fromIterable
     * keeps list order, so the result follows the dragged order. For example, [header, B, A,
     * footer] becomes [B, A].
     */
    private void filterList(List<MultipleType> datas) {
        Observable.fromIterable(datas).filter(new Predicate<MultipleType>() {
            @Override
            public boolean test(MultipleType multipleType) throws Exception {
                return multipleType.getItemType()==1;
            }
        }).map(new Function<MultipleType, OralVerbalTricksBean>() {
            @Override
            public OralVerbalTricksBean apply(MultipleType multipleType) throws Exception {
                // The cast relies on every type-1 item being an OralVerbalTricksBean, as makeData
                // adds them.
                return (OralVerbalTricksBean) multipleType;
            }
        }).collect(new Callable<ArrayList<OralVerbalTricksBean>>() {
            @Override
            public ArrayList<OralVerbalTricksBean> call() throws Exception {
                return new ArrayList<OralVerbalTricksBean>();
            }
        }, new BiConsumer<ArrayList<OralVerbalTricksBean>, OralVerbalTricksBean>() {
            @Override
            public void accept(ArrayList<OralVerbalTricksBean> oralVerbalTricksBeans, OralVerbalTricksBean oralVerbalTricksBean) throws Exception {
                oralVerbalTricksBeans.add(oralVerbalTricksBean);
            }
        }).subscribe(new SingleObserver<ArrayList<OralVerbalTricksBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ArrayList<OralVerbalTricksBean> oralVerbalTricksBeans) {
                // If the fragment is hosted by any other activity, the collected list is simply
                // dropped.
                if(getActivity() instanceof OralVerbalTricksMakeActivity)
                {
                    ((OralVerbalTricksMakeActivity) getActivity()).editDone(oralVerbalTricksBeans);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
