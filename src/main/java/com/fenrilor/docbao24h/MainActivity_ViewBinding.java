/*
 * Connects MainActivity's views to its fields and click handlers in the same way. Every view is
 * required, so a layout that lacks one of the ids makes the constructor throw. The constructor
 * attaches two debounced listeners, one calling clearSearch and one calling buttonCloseDrawer.
 * unbind nulls the fields, removes both listeners and throws if it is called again.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.util.NonSwipeableViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewDeleteSearch;

  /**
   * Holds the drawer's back button, which has no field on the activity, so unbind can still reach
   * it to remove its listener.
   */
  private View viewBackDrawer;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Both bottom navigation bars are required, so the layout must hold both ids or binding fails.
    target.mBottomNavigationWEvent = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigationWEvent'", BottomNavigationViewEx.class);
    target.mBottomNavigationNoEvent = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_no_event, "field 'mBottomNavigationNoEvent'", BottomNavigationViewEx.class);
    // The pager is cast to the app's NonSwipeableViewPager class, and the cast fails if the layout
    // declares another view type under this id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mWebsiteGrid = Utils.findRequiredViewAsType(source, R.id.grid_website, "field 'mWebsiteGrid'", GridView.class);
    target.mSearchBaoInput = Utils.findRequiredViewAsType(source, R.id.search_bao, "field 'mSearchBaoInput'", EditText.class);
    target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.button_delete_search, "field 'mDeleteSearch' and method 'clearSearch'");
    target.mDeleteSearch = Utils.castView(view, R.id.button_delete_search, "field 'mDeleteSearch'", ImageButton.class);
    viewDeleteSearch = view;
    // The debounced listener filters rapid repeat taps before clearSearch runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearch();
      }
    });
    target.mSearchDivider = Utils.findRequiredView(source, R.id.divider_search, "field 'mSearchDivider'");
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    // Only the click method is bound here, and no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.button_back_drawer, "method 'buttonCloseDrawer'");
    viewBackDrawer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonCloseDrawer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a double unbind, because the target reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationWEvent = null;
    target.mBottomNavigationNoEvent = null;
    target.mViewPager = null;
    target.mDrawerLayout = null;
    target.mWebsiteGrid = null;
    target.mSearchBaoInput = null;
    target.mNavView = null;
    target.mDeleteSearch = null;
    target.mSearchDivider = null;
    target.mFab = null;

    // Removes listeners so the retained views no longer reference the activity through the
    // anonymous classes.
    viewDeleteSearch.setOnClickListener(null);
    viewDeleteSearch = null;
    viewBackDrawer.setOnClickListener(null);
    viewBackDrawer = null;
  }
}
