/* Stand-in for BottomSheetBuilder (com.github.rubensousa.bottomsheetbuilder), which no registry
 * serves. */
package com.github.rubensousa.bottomsheetbuilder.adapter;

import android.view.MenuItem;

/** Told which item (getItemId() = the id given to addItem) was tapped. */
public interface BottomSheetItemClickListener {
    void onBottomSheetItemClick(MenuItem item);
}
