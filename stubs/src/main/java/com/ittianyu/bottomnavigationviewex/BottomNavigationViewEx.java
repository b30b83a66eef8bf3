/* Stand-in for BottomNavigationViewEx (com.ittianyu.bottomnavigationviewex), which no registry
 * serves: material's BottomNavigationView with the extra calls the app makes. Written from the
 * app's calls. */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * enableShiftingMode(false) keeps every label shown, enableItemShiftingMode(false) stops the
 * selected item from sliding sideways, setTextSize sets the labels' size in sp, and
 * setCurrentItem(i) selects the i-th menu item as a tap would (the selected-item listener runs).
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    public BottomNavigationViewEx setTextSize(float sp) {
        setTextSize(this, sp);
        return this;
    }

    private static void setTextSize(View view, float sp) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextSize(group.getChildAt(i), sp);
            }
        }
    }

    public void setCurrentItem(int index) {
        Menu menu = getMenu();
        if (index >= 0 && index < menu.size()) {
            setSelectedItemId(menu.getItem(index).getItemId());
        }
    }
}
