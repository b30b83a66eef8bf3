/*
 * OnClickListener whose methods do nothing, so a caller can subclass it and override only the
 * callback it needs.
 */
package com.fenrilor.docbao24h.drag;

import android.view.View;

public class SimpleClickListener implements OnClickListener {
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
