/*
 * Callback contract for taps and long presses on list items, identified by adapter position.
 */
package com.fenrilor.docbao24h.drag;

import android.view.View;

/**
 * 类功能描述 :点击监听
 */

public interface OnClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view,int position);
}
