/* Stand-in for BottomSheetBuilder (com.github.rubensousa.bottomsheetbuilder), which no registry
 * serves: builds a material BottomSheetDialog listing items. Written from the app's calls
 * (constructor, setMode, addItem, setItemClickListener, createDialog). */
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * createDialog() makes a BottomSheetDialog (in the given theme) with one row per added item, in
 * the order added: the item's icon and title. Tapping a row dismisses the dialog and calls the
 * listener with that item. Only the list layout exists; setMode is kept for the call.
 */
public class BottomSheetBuilder {

    private final Context context;
    private final int theme;
    private final Menu menu;
    private BottomSheetItemClickListener itemClickListener;

    public BottomSheetBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
        this.menu = new MenuBuilder(context);
    }

    /**
     * The mode argument is ignored, so every dialog is a one-column list, unlike the library,
     * where setMode picks between its list, grid and sheet layouts.
     */
    public BottomSheetBuilder setMode(int mode) {
        return this;
    }

    public BottomSheetBuilder addItem(int id, String title, int iconRes) {
        menu.add(Menu.NONE, id, Menu.NONE, title).setIcon(iconRes);
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public BottomSheetDialog createDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context, theme);
        Context themed = dialog.getContext();
        float density = themed.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout list = new LinearLayout(themed);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, padding / 2, 0, padding / 2);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            LinearLayout row = new LinearLayout(themed);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight((int) (48 * density));
            row.setPadding(padding, 0, padding, 0);
            row.setClickable(true);

            ImageView icon = new ImageView(themed);
            icon.setImageDrawable(item.getIcon());
            row.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));

            TextView title = new TextView(themed);
            title.setText(item.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.leftMargin = padding * 2;
            row.addView(title, titleParams);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onBottomSheetItemClick(item);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(list);
        return dialog;
    }
}
