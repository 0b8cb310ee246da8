/*
 * Shows a fixed list of three favorite categories as a tab page and opens a detail activity for
 * the one tapped. onCreate builds the entries and the adapter once, and onCreateView attaches that
 * adapter to the inflated list. The adapter reads the shared favoriteItems list for its count, its
 * rows and its click targets. canScrollVertically lets an enclosing scrollable container ask
 * whether the list can still scroll, and getTabTitle supplies the tab label.
 */
package com.velberia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.MyFavoriteActivity;
import com.velberia.interfaces.ITabFragment;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * <p>
 * 类名：MyFavoritesFragment
 * <p>
 * 描述：个人中心我的收藏列表Fragment
 */
public class MyFavoritesFragment extends Fragment implements CanScrollVerticallyDelegate, ITabFragment {

    private ListView listView;

    private FavoriteAdatper adapter;

    /**
     * Shared by the fragment and the adapter, filled only in onCreate, so the adapter's positions
     * always index the same three entries.
     */
    private List<FavoriteItem> favoriteItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument is a key that the click handler later sends as the "type" extra.
        FavoriteItem item1 = new FavoriteItem(getString(R.string.menu_item_dayly_sentence), R.drawable.left_daily_sentance, "menu-everydaysentence");
        favoriteItems.add(item1);
        FavoriteItem item2 = new FavoriteItem(getString(R.string.menu_item_read), R.drawable.left_reading, "menu-read");
        favoriteItems.add(item2);
        FavoriteItem item3 = new FavoriteItem(getString(R.string.menu_item_voa), R.drawable.left_voa, "menu-VOA");
        favoriteItems.add(item3);
        // Created before any view exists, so a recreated view in onCreateView gets this same
        // adapter instance.
        adapter = new FavoriteAdatper();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.myfavorites_fragment_layout, container, false);
        listView = view.findViewById(R.id.myfavorites_list);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false before onCreateView has assigned listView, so the container sees no
        // scrollable content yet.
        return listView != null && listView.canScrollVertically(direction);
    }

    @Override
    public String getTabTitle() {
        return KApp.getApplication().getString(R.string.personal_my_collect);
    }

    class FavoriteItem {
        String title;
        int iconResId;
        String fragmentName;

        public FavoriteItem(String title, int iconResId, String fragmentName) {
            this.title = title;
            this.fragmentName = fragmentName;
            this.iconResId = iconResId;
        }
    }

    class FavoriteAdatper extends BaseAdapter {
        @Override
        public int getCount() {
            return favoriteItems.size();
        }

        @Override
        public Object getItem(int i) {
            return favoriteItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, which holds steady because the list never changes after
            // onCreate.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused, and a new one is inflated only when none is passed in.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.favorite_item, null);
            }
            final FavoriteItem favoriteItem = favoriteItems.get(i);
            ((TextView) view.findViewById(R.id.favorite_item_title)).setText(favoriteItem.title);
            ((ImageView) view.findViewById(R.id.favorite_item_icon)).setImageResource(favoriteItem.iconResId);
            // The listener is set on every bind, so a recycled row opens the item now at this
            // position, not the one it first showed.
            view.findViewById(R.id.favorite_item_id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MyFavoriteActivity.class);
                    // The key goes out as "type" and the display text as "title".
                    intent.putExtra("type", favoriteItem.fragmentName);
                    intent.putExtra("title", favoriteItem.title);
                    getActivity().startActivity(intent);
                }
            });
            return view;
        }
    }
}
