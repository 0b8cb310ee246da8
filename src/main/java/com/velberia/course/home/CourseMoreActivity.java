/*
 * Shows the items of one course, chosen by the "id" intent extra, in a list. An empty id or a null
 * or empty result shows the no-data error page. When the view model's live data emits, only items
 * of ITEM_TYPE_THIRTEEN are collected and passed to the adapter, which draws every row with the
 * type-13 layout.
 */
package com.velberia.course.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.course.CourseViewModel;
import com.velberia.course.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class CourseMoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_more_layout);

        String id = getIntent().getStringExtra("id");
        // Returning here skips creating the view model, so no load starts for an empty id.
        if(TextUtils.isEmpty(id)) {
            showErrorPage();
            return;
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        MoreAdapter adapter = new MoreAdapter(this);
        recyclerView.setAdapter(adapter);
        CourseViewModel model = new ViewModelProvider(this).get(CourseViewModel.class);
        // Loading starts before observing; LiveData delivers its latest value to an observer when
        // it becomes active, so an early result still arrives.
        model.loadCourseWithId(id);
        model.getCourseHomeLiveData().observe(this, list -> {
            if (list != null && list.size() > 0) {
                // No scheduler is given, so filtering and collecting run synchronously inside the
                // observer call. If no item matches, an empty list is set and the error page is
                // not shown.
                Observable.fromIterable(list)
                        .filter(item -> item.getCourseItemType() == CourseItemType.ITEM_TYPE_THIRTEEN)
                        .collect((Callable<ArrayList<CourseItemType>>) ArrayList::new,(listArr, item) -> {
                            listArr.add(item);
                        })
                        .subscribe((listArr,throwable) -> {
                            adapter.setData(listArr);
                        });

            } else {
                showErrorPage();
            }
        });


    }

    private void showErrorPage() {
        ErrorPage errorPage = findViewById(R.id.ui_error_page_id);
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
    }

    private class MoreAdapter extends BaseRecyclerAdapter<CourseItemType> {

        public MoreAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseRecyclerHolder<CourseItemType> onCreateViewHolder(ViewGroup parentView, int viewType) {
            // viewType is ignored, so every row uses Type13Holder.
            BaseRecyclerHolder baseRecyclerHolder = null;

            baseRecyclerHolder = new Type13Holder(
                    LayoutInflater.from(context).inflate(R.layout.item_course_home_type13_layout, parentView, false));

            return baseRecyclerHolder;
        }
    }
}
