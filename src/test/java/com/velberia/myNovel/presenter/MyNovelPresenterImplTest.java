package com.velberia.myNovel.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velberia.bean.MyNovelBean;
import com.velberia.myNovel.bean.MyNovelDiscountBean;
import com.velberia.myNovel.bean.MyNovelItemBean;
import com.velberia.myNovel.views.MyNovelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** The my-books shelf: built from the books on the device, then refreshed from the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyNovelPresenterImplTest {

    /**
     * Records what the presenter asks of the view. hasExistBook stays null until the presenter
     * reports, so "never called" is told apart from false.
     */
    private static class ShelfView implements MyNovelView {
        final List<Integer> shownTypes = new ArrayList<>();
        Boolean hasExistBook;
        boolean loadingHidden;

        @Override public void showLoading() { }
        @Override public void hideLoading() { loadingHidden = true; }
        @Override public void onBookItemClick(MyNovelBean bean) { }
        @Override public void showToast(String msg) { }
        /**
         * Only the type is kept, in call order; the tests compare the whole sequence.
         */
        @Override public void showContent(List<MyNovelItemBean> beans, int type) { shownTypes.add(type); }
        @Override public void showCheckBox() { }
        @Override public void hideCheckBox() { }
        @Override public void showMore(int count) { }
        @Override public void refreshView() { }
        @Override public void showDisCount(List<MyNovelDiscountBean> bean) { }
        @Override public void hasExistBook(boolean hasExistBook) { this.hasExistBook = hasExistBook; }
    }

    @Test
    public void withoutBooksOnTheDeviceTheShelfSaysSo() {
        ShelfView view = new ShelfView();
        // With false, only the local shelf is loaded. A single idle runs what the presenter
        // posted.
        new MyNovelPresenterImpl(view).doLoadContent(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.FALSE, view.hasExistBook);
        // Exactly one showContent call, with type 0, and no second pass.
        assertEquals(List.of(0), view.shownTypes);
    }

    @Test
    public void offlineTheLocalShelfStaysAndLoadingEnds() throws InterruptedException {
        ShelfView view = new ShelfView();
        new MyNovelPresenterImpl(view).doLoadContent(true);
        // The server request fails (its host does not resolve here); its answer comes back on the
        // main thread.
        for (int i = 0; i < 100 && view.shownTypes.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // First the local shelf (0), then the server pass (1), in that order.
        assertEquals(List.of(0, 1), view.shownTypes);
        assertTrue(view.loadingHidden);
    }
}
