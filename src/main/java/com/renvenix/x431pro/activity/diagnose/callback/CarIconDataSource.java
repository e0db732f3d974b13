package com.renvenix.x431pro.activity.diagnose.callback;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.List;

/**
 * A list of car icons that can be shown whole or filtered by a search text.
 */
public interface CarIconDataSource {
    void setItems(List<DiagnoseMenuItem> items);

    void filterItems(List<DiagnoseMenuItem> items, String searchText);
}
