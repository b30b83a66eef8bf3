package com.fenrilor.docbao24h.util;

import java.util.Set;

/**
 * Receives the category indices chosen in Util.showPopupChangeCategory.
 */
public interface OnCategorySelectedItemsListener {
    void onSelectCategoryItems(Set<Integer> selected);
}
