package com.velberia.cet.interfaces;

import java.util.List;

/**
 * View side of the cet list presenter.
 */
public interface CetListView {

    void initAllViews();

    void refreshData(List<Object> data);

    void refreshView();

    void showNoDataView();
}
