/*
 * Runs the app's main screen: a four-page view pager driven by a bottom navigation bar, plus a
 * side drawer that holds a searchable grid of news websites. onCreate picks one of two bottom bars
 * and the FAB based on mApp.showAsiad, then builds the pages, wires up navigation and the grid,
 * and opens any article or link passed in the launching intent. The grid's list is sorted by
 * per-site visit counts kept in Paper under "most_visited_website"; clicks on grid items raise
 * those counts, and each drawer opening reads them again. Paper also holds an open counter and a
 * rated flag, and these gate the rating dialog checked on each onResume.
 */
package com.fenrilor.docbao24h;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.fragment.BaseFragment;
import com.fenrilor.docbao24h.fragment.CaNhanFragment;
import com.fenrilor.docbao24h.fragment.TienIchFragment;
import com.fenrilor.docbao24h.fragment.TinTucFragment;
import com.fenrilor.docbao24h.fragment.VideoFragment;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Constants;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.util.ImageLoader;
import com.fenrilor.docbao24h.util.NonSwipeableViewPager;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import io.paperdb.Paper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Uses mApp from BaseActivity for the show flag, the app config and the read count. startTime, set
 * in onCreate, is the reference point for the rating dialog's read time.
 */
public class MainActivity extends BaseActivity {
    /**
     * Channel id registered by createNotificationChannel; on API 26 and later, notifications
     * posted to this channel must carry this same id.
     */
    public static final String CHANNEL_ID = "channel_docbao";

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.nav_view)
    NavigationView mNavView;

    @BindView(R.id.grid_website)
    GridView mWebsiteGrid;

    @BindView(R.id.vp)
    NonSwipeableViewPager mViewPager;

    /**
     * Only one of the two bars is shown. onCreate copies the chosen bar into mBottomNavigation,
     * and the later navigation, theme and back handling all go through that field.
     */
    @BindView(R.id.bottom_navigation)
    BottomNavigationViewEx mBottomNavigationWEvent;

    @BindView(R.id.bottom_navigation_no_event)
    BottomNavigationViewEx mBottomNavigationNoEvent;

    @BindView(R.id.fab)
    FloatingActionButton mFab;

    @BindView(R.id.search_bao)
    EditText mSearchBaoInput;

    @BindView(R.id.divider_search)
    View mSearchDivider;

    @BindView(R.id.button_delete_search)
    ImageButton mDeleteSearch;

    /**
     * Working copy of the loaded websites without the entry whose id is 666666. sortWebsiteList
     * reorders it in place, and the grid adapter starts out on this same list object.
     */
    private List<Website> mWebsiteList;
    private WebsiteAdapter mWebsiteAdapter;

    /**
     * The pages are created once together with the activity. Their order in createFragments sets
     * the pager indices 0 to 3 that the bottom bar items map to.
     */
    private TinTucFragment mTinTucFragment = TinTucFragment.newInstance();
    private VideoFragment mVideoFragment = VideoFragment.newInstance();
    private TienIchFragment mTienIchFragment = TienIchFragment.newInstance();
    private CaNhanFragment mCaNhanFragment = CaNhanFragment.newInstance();

    private VpAdapter adapter;
    private List<BaseFragment> fragments;
    private BottomNavigationViewEx mBottomNavigation;
    /**
     * Main-thread handler used for the website-load retry; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();

    private boolean mShowAsiad;
    /**
     * Wall-clock time of onCreate in milliseconds; checkAndShowRatingDialog measures read time
     * from this value.
     */
    private long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        startTime = System.currentTimeMillis();

        // Copies the app-level flag once; from here on this class reads mShowAsiad.
        if (mApp.showAsiad) {
            mShowAsiad = true;
        }
        else mShowAsiad = false;

        // With the flag set, the event bar and the FAB are shown; without it, the plain bar is
        // shown and the FAB is hidden. mBottomNavigation has to be assigned here, before
        // setupBottomNavigation and updateThemeColor dereference it.
        if (mShowAsiad) {
            mBottomNavigationWEvent.setVisibility(View.VISIBLE);
            mBottomNavigationNoEvent.setVisibility(View.GONE);
            mFab.setVisibility(View.VISIBLE);
            mBottomNavigation = mBottomNavigationWEvent;
        }
        else {
            mBottomNavigationWEvent.setVisibility(View.GONE);
            mBottomNavigationNoEvent.setVisibility(View.VISIBLE);
            mFab.setVisibility(View.GONE);
            mBottomNavigation = mBottomNavigationNoEvent;
        }

        // createFragments gives the pager its adapter before setupBottomNavigation installs
        // listeners that call adapter.getItem.
        createFragments();
        setupBottomNavigation();
        initWebsiteGridView();

        // Launch extras: an Article under "article" is opened through Util.viewArticle, and a
        // non-empty "link" string opens WebViewActivity. If both are present, both run.
        if (getIntent() != null) {
            Article article = (Article) getIntent().getSerializableExtra("article");
            if (article != null) {
                Log.e("ffff", "view article " + article.getTitle());
                Util.viewArticle(this, article, false, null, -1);
            }

            String link = getIntent().getStringExtra("link");
            if (!TextUtils.isEmpty(link)) {
                WebViewActivity.openWebviewWithAds(this, link);
            }
        }

        // Re-sorts by visit counts each time the drawer opens, so sites visited since the last
        // opening move up; onDrawerOpened is the only callback here that does any work.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                sortWebsiteList();
                if (mWebsiteAdapter != null) {
                    mWebsiteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // checkUpdate reads mApp.mAppConfig.getData().getUpdate(), and updateCountingRatingDialog
        // adds one to the open counter on each onCreate.
        createNotificationChannel();
        checkUpdate();
        updateCountingRatingDialog();

        // Runs on every onCreate: it leaves the "all" topic and joins three other topics, so the
        // same topic set is requested again on each launch.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("all");
        FirebaseMessaging.getInstance().subscribeToTopic("all_new");
        FirebaseMessaging.getInstance().subscribeToTopic("kqxs");
        FirebaseMessaging.getInstance().subscribeToTopic("haideptrai");
    }

    /**
     * NotificationChannel exists only from API 26, and older versions post without a channel.
     * Creating the channel again with the same id on each launch does not add a second channel.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Same extra handling as in onCreate, for intents delivered to an instance that is already
        // running.
        if (intent != null) {
            Article article = (Article) intent.getSerializableExtra("article");
            if (article != null) {
                Log.e("ffff", "view article onNewIntent " + article.getTitle());
                Util.viewArticle(this, article, false, null, -1);
            }

            String link = intent.getStringExtra("link");
            if (!TextUtils.isEmpty(link)) {
                WebViewActivity.openWebviewWithAds(this, link);
            }
        }
    }

    /**
     * Logs a SHA digest of each signing certificate, Base64-encoded, under the "KeyHash:" tag. A
     * failed package lookup or a missing algorithm is caught, and nothing is logged in that case.
     */
    private void getKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature: info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) { }
        catch (NoSuchAlgorithmException e) { }
    }

    /**
     * Builds the grid once the website list exists. If DataLoader has no list yet, it starts
     * loadAllWebsites and calls itself again every 2 seconds through mHandler until getAllWebsites
     * returns non-null. The listeners are attached only on the pass that finds the data.
     */
    private void initWebsiteGridView() {
        if (DataLoader.getAllWebsites() == null) {
            DataLoader.loadAllWebsites(this);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initWebsiteGridView();
                }
            }, 2000);
            return;
        }

        // A new ArrayList (a shallow copy), so removing and sorting here do not change the order
        // of DataLoader's own list.
        mWebsiteList = new ArrayList<>(DataLoader.getAllWebsites().getWebsites());

        // Scans from the end, so only the last entry whose id is 666666 is removed, if there is
        // one.
        int index = -1;
        for (int i = mWebsiteList.size() - 1; i >= 0; i--) {
            if (mWebsiteList.get(i).getId() == 666666) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            mWebsiteList.remove(index);
        }
        // Sorts before the adapter is created, so the first display is already in visit order.
        sortWebsiteList();

        mWebsiteAdapter = new WebsiteAdapter(this, R.layout.grid_item_website, mWebsiteList);
        mWebsiteGrid.setAdapter(mWebsiteAdapter);
        mWebsiteGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The site is read from the adapter, not from mWebsiteList, because after a search
                // the positions refer to the filtered list.
                Website website = ((WebsiteAdapter) parent.getAdapter()).getItem(position);

                //add most visited website to paper
                HashMap<Integer, Integer> mostVisitedWebsite = Paper.book().read("most_visited_website", new HashMap<Integer, Integer>());
                // Visit count per site id: the first click stores 1 and later clicks add 1. The
                // whole map is read and written back on each click; for example, {12:3} becomes
                // {12:4} when site 12 is tapped.
                Integer count = mostVisitedWebsite.get(website.getId());
                if (count != null) {
                    mostVisitedWebsite.put(website.getId(), count + 1);
                }
                else mostVisitedWebsite.put(website.getId(), 1);
                Paper.book().write("most_visited_website", mostVisitedWebsite);

                // Opens the site's news list, passing the Website as the "website" extra.
                Intent intent = new Intent(MainActivity.this, NewsByWebsiteActivity.class);
                intent.putExtra("website", website);
                startActivity(intent);
            }
        });

        mWebsiteGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While the grid scrolls, the drawer is locked open so drags cannot close it; the
                // scroll state returning to idle unlocks it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    unlockDrawerLayout();
                }
                else {
                    lockDrawerLayout();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mSearchBaoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change filters the grid again. The clear button shows for non-empty
                // text and hides as soon as the field becomes empty.
                mWebsiteAdapter.getFilter().filter(s.toString());
                mDeleteSearch.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(s.toString())) {
                    mDeleteSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sorts mWebsiteList in place by descending visit count read from Paper, with sites that have
     * no entry counting as 0. For example, counts {A:5, C:2} with B absent give the order A, C, B.
     * Collections.sort is stable, so sites with equal counts keep their previous relative order.
     * Returns without doing anything while the list has not been built yet.
     */
    private void sortWebsiteList() {
        if (mWebsiteList == null) return;
        final HashMap<Integer, Integer> mostVisitedWebsite = Paper.book().read("most_visited_website", new HashMap<Integer, Integer>());

        Collections.sort(mWebsiteList, new Comparator<Website>() {
            @Override
            public int compare(Website o1, Website o2) {
                Integer count1 = mostVisitedWebsite.get(o1.getId());
                Integer count2 = mostVisitedWebsite.get(o2.getId());
                return (count2 == null ? 0 : count2) - (count1 == null ? 0 : count1);
            }
        });
    }

    /**
     * Clearing the text triggers onTextChanged, which filters with an empty query and so restores
     * the full list.
     */
    @OnClick(R.id.button_delete_search)
    void clearSearch() {
        mSearchBaoInput.setText("");
        mDeleteSearch.setVisibility(View.GONE);
    }

    /**
     * LOCKED_OPEN holds the drawer open and ignores user swipes until unlockDrawerLayout runs.
     */
    private void lockDrawerLayout() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
    }

    private void unlockDrawerLayout() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Runs after onCreate and on every return to this screen, so theme colours and the rating
     * conditions are applied again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateThemeColor();
        checkAndShowRatingDialog();
    }

    @Override
    protected void onDestroy() {
        // Ends the website retry of initWebsiteGridView with the screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Applies ThemeManager colours to the fixed views, then redraws the grid so that getView
     * applies the text colour again to each visible site name.
     */
    public void updateThemeColor() {
        ThemeManager.updateBackground(mDrawerLayout);
        ThemeManager.updateBackground(mBottomNavigation);
        ThemeManager.updateBackground(mViewPager);
        ThemeManager.updateBackground(mNavView);
        ThemeManager.updateTextColor(mSearchBaoInput);
        ThemeManager.updateBackground(mSearchDivider);

        // The grid has no adapter until the website data has loaded.
        if (mWebsiteGrid.getAdapter() != null) {
            ((WebsiteAdapter) mWebsiteGrid.getAdapter()).notifyDataSetChanged();
        }
    }

    public void showDrawer() {
        if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Also hides the keyboard, which the drawer's search field may have opened.
     */
    public void closeDrawer() {
        mDrawerLayout.closeDrawer(Gravity.START);
        Util.hideKeyboard(this);
    }

    @OnClick(R.id.button_close_drawer)
    void buttonCloseDrawer() {
        closeDrawer();
    }

    /**
     * The list order fixes the pager indices: 0 mTinTucFragment, 1 mVideoFragment, 2
     * mTienIchFragment, 3 mCaNhanFragment. These match the indices chosen in
     * setupBottomNavigation.
     */
    private void createFragments() {
        fragments = new ArrayList<>();
        fragments.add(mTinTucFragment);
        fragments.add(mVideoFragment);
        fragments.add(mTienIchFragment);
        fragments.add(mCaNhanFragment);

        adapter = new VpAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);

        // With four pages, a limit of 3 keeps every page attached from any position, so switching
        // tabs does not rebuild a page's view.
        mViewPager.setOffscreenPageLimit(3);
    }

    /**
     * Configures whichever bar onCreate chose and maps its items to pager pages.
     */
    private void setupBottomNavigation() {
        if (mShowAsiad) {
            mFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The FAB acts only when the adapter holds more than four pages and page 4 is
                    // not the current page. It then shows page 4, locks the drawer closed and
                    // selects bar item 2.
                    if (adapter != null && adapter.getCount() > 4 && mViewPager.getCurrentItem() != 4) {
                        mViewPager.setCurrentItem(4, false);
                        ((BaseFragment) adapter.getItem(4)).updateThemeColor();
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                        mBottomNavigation.setCurrentItem(2);
                    }
                }
            });
        }
        mBottomNavigation.setTextSize(11f);
        mBottomNavigation.enableItemShiftingMode(false);
        mBottomNavigation.enableShiftingMode(false);

        mBottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Maps the tapped item to a page: menu_ca_nhan to 3, menu_utilities to 2,
                // menu_video to 1 and any other item to 0, while i_empty is consumed without a
                // page change. For example, tapping menu_video while on page 0 shows page 1 and
                // locks the drawer closed.
                int currentIndex = mViewPager.getCurrentItem();
                int nextIndex = 0;
                switch (item.getItemId()) {
                    case R.id.i_empty:
                        return true;
                    case R.id.menu_ca_nhan:
                        nextIndex = 3;
                        break;
                    case R.id.menu_utilities:
                        nextIndex = 2;
                        break;
                    case R.id.menu_video:
                        nextIndex = 1;
                        break;
                    default:
                        nextIndex = 0;
                        break;
                }
                // Tapping the current tab again on page 0 or 1 scrolls that page to the top
                // instead of switching pages.
                if (nextIndex == 0 || nextIndex == 1) {
                    if (currentIndex == nextIndex) {
                        ((BaseFragment) adapter.getItem(nextIndex)).scrollToTop();
                    }
                }
                // Switches pages without animation and refreshes the new page's theme. The drawer
                // stays usable only on page 0.
                if (currentIndex != nextIndex) {
                    mViewPager.setCurrentItem(nextIndex, false);
                    ((BaseFragment) adapter.getItem(nextIndex)).updateThemeColor();
                    if (nextIndex != 0) {
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                    else
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                // Returning true lets the bar show the tapped item as selected.
                return true;
            }
        });
    }

    /**
     * Serves a fixed list of fragments; each page is one of the given instances and is not created
     * on demand.
     */
    private static class VpAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> data = new ArrayList<>();

        public VpAdapter(@NonNull FragmentManager fm, List<BaseFragment> data) {
            super(fm);
            // Keeps the caller's list object itself, so getCount follows any change to that list.
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return data.get(position);
        }
    }

    /**
     * Grid adapter for Website items that keeps its own objects reference. Filtering replaces that
     * reference, so getCount, getItem and getView read the currently filtered list.
     */
    public class WebsiteAdapter extends ArrayAdapter<Website> {

        private Context context;
        private List<Website> objects;
        private LayoutInflater inflater;
        private int resource;

        public WebsiteAdapter(Context context, int resource, List<Website> objects) {
            super(context, resource, objects);
            this.context = context;
            this.objects = objects;
            inflater = LayoutInflater.from(context);
            this.resource = resource;
        }

        /**
         * Ids are positions, so they change whenever filtering or sorting reorders the list.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public int getCount() {
            return objects.size();
        }

        @Nullable
        @Override
        public Website getItem(int position) {
            return objects.get(position);
        }

        /**
         * Holds a row's icon and name views, found once by ButterKnife when the row is inflated.
         */
        class ViewHolder {
            @BindView(R.id.image_icon)
            ImageView mIconImage;

            @BindView(R.id.text_name)
            TextView mNameText;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            Website website = getItem(position);
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated and tagged with its holder only when the
            // grid offers no view to reuse.
            if (convertView == null) {
                convertView = inflater.inflate(resource, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The icon loader receives the adapter's context cast to Activity, so the adapter must
            // be created with an Activity.
            if (website != null) {
                ImageLoader.loadImageForce((Activity) context, website.getIconUrl(), viewHolder.mIconImage);
                viewHolder.mNameText.setText(website.getName());
                ThemeManager.updateTextColor(viewHolder.mNameText);
            }
            return convertView;
        }

        /**
         * Unfiltered snapshot taken on the first filtering pass; later queries search this copy,
         * not the list currently shown.
         */
        private List<Website> originalData;
        /** One filter, so that a newer query cancels the pending older one. */
        private Filter mFilter;
        @Override
        public Filter getFilter() {
            // performFiltering runs on a worker thread and publishResults on the main thread.
            // Reusing one instance lets a newer query replace a pending one.
            if (mFilter == null) mFilter = new Filter() {
                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    final Filter.FilterResults oReturn = new Filter.FilterResults();
                    final List<Website> results = new ArrayList<>();
                    if (originalData == null) {
                        originalData = new ArrayList<>(objects);
                    }
                    // A non-empty query is lowercased, and each site in the snapshot is kept when
                    // Util.strContain(name, query) is true. A null or empty query returns the
                    // whole snapshot. For example, typing "VN" searches with "vn".
                    if (constraint != null && constraint.length() != 0) {
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < originalData.size(); i++) {
                            Website website = originalData.get(i);
                            if (Util.strContain(website.getName(), constraint.toString())) {
                                results.add(website);
                            }
                        }
                        oReturn.count = results.size();
                        oReturn.values = results;
                    }
                    else {
                        oReturn.count = originalData.size();
                        oReturn.values = originalData;
                    }
                    return oReturn;
                }

                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // Replacing objects changes what getCount and getItem return, and the grid
                    // then redraws from it.
                    objects = (List<Website>) results.values;
                    notifyDataSetChanged();
                }
            };
            return mFilter;
        }
    }

    /**
     * Shows the update dialog only when the device is online and the config's Android version is
     * positive and higher than this build's versionCode. For example, config 42 with installed 40
     * shows it; a 0 in either value, including after a failed package lookup, skips it.
     */
    private void checkUpdate() {
        if (!Util.isConnect(this)) {
            return;
        }

        int androidVersion = mApp.mAppConfig.getData().getUpdate().getAndroidVersion();
        int appVersion = 0;
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appVersion = pInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (androidVersion > 0 && appVersion > 0) {
            if (androidVersion > appVersion) {
                // A getForce() value of 1 makes the dialog a forced update.
                showUpdatePopup(mApp.mAppConfig.getData().getUpdate().getForce() == 1);
            }
        }
    }

    /**
     * Non-cancelable dialog whose update button opens the store. A forced update gets no negative
     * button, which leaves the update button as the only way to close the dialog.
     */
    private void showUpdatePopup(boolean isForce) {
        AlertDialog.Builder builder = null;
        // Uses the Material light alert theme from API 21; older devices get the default dialog
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        }
        else builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setTitle("Có bản cập nhật mới")
                .setMessage(mApp.mAppConfig.getData().getUpdate().getMsg())
                .setPositiveButton("Cập nhật", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Util.goToAppStore(MainActivity.this);
                    }
                });
        if (!isForce) {
            builder.setNegativeButton("Để sau", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) { }
            });
        }

        builder.show();
    }

    /**
     * Set by the first back press on page 0 and cleared 2 seconds later; a second press within
     * that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then selects bar item 0 when another page is shown, and
        // only on page 0 with the drawer closed starts the double-press exit check.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        }
        else if (mViewPager.getCurrentItem() != 0) {
            mBottomNavigation.setCurrentItem(0);
        }
        else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Bấm lần nữa để thoát ứng dụng", Toast.LENGTH_SHORT).show();
            // Uses a new Handler rather than mHandler, so the queue clear in onDestroy does not
            // cancel this reset.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Counts one app open per onCreate, and stops counting once the rated flag is set.
     */
    private void updateCountingRatingDialog() {
        if (Paper.book().read(Constants.KEY_RATED_APP, false)) {
            return;
        }

        int numberOpenApp = Paper.book().read(Constants.KEY_NUMBER_OPEN_APP, 0);
        numberOpenApp++;
        Paper.book().write(Constants.KEY_NUMBER_OPEN_APP, numberOpenApp);
    }

    /**
     * Shows the rating dialog when the app was opened more than 6 times, at least 60 seconds have
     * passed since onCreate, and mApp.countingRead is at least 5. For example, 7 opens, a resume
     * 90 seconds after start and 5 reads show it; with 6 opens it never shows.
     */
    private void checkAndShowRatingDialog() {
        if (Paper.book().read(Constants.KEY_RATED_APP, false)) {
            return;
        }

        int numberOpenApp = Paper.book().read(Constants.KEY_NUMBER_OPEN_APP, 0);
        Log.d("janfenDebug", "numberOpenApp:" + numberOpenApp + "  mApp.countingRead:" + mApp.countingRead);

        long readTime = 0;
        if (startTime > 0) {
            long timeCurrent = System.currentTimeMillis();
            // Converts milliseconds to whole seconds by truncation, so 59999 ms counts as 59.
            readTime = (timeCurrent - startTime) / 1000;
        }

        if (numberOpenApp > 6 && readTime >= 60 && mApp.countingRead >= 5) {
            showRatingDialog();
        }
    }

    /**
     * Custom dialog built on dialog_rating, with no title, a transparent window background and a
     * dim of 0.7. Since it is neither cancelable nor closed by outside touches, only its two
     * buttons close it.
     */
    private void showRatingDialog() {

        final Dialog ratingDialog = new Dialog(this);

        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != ratingDialog.getWindow()) {
            ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ratingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = ratingDialog.getWindow().getAttributes();
            lp.dimAmount = 0.7f;
            ratingDialog.getWindow().setAttributes(lp);
        }

        ratingDialog.setContentView(R.layout.dialog_rating);
        ratingDialog.setCancelable(false);
        ratingDialog.setCanceledOnTouchOutside(false);

        TextView textHeader = (TextView) ratingDialog.findViewById(R.id.text_header);
        TextView textTitle = (TextView) ratingDialog.findViewById(R.id.text_title);
        Button buttonCancel = (Button) ratingDialog.findViewById(R.id.button_cancel);
        Button buttonOk = (Button) ratingDialog.findViewById(R.id.button_ok);

        ThemeManager.updateBackground(ratingDialog.findViewById(R.id.layout_root));
        ThemeManager.updateTextColor(textTitle);
        ThemeManager.updateBackground(textHeader);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining resets the open counter to 0, so more than 6 further opens are needed
                // before the dialog can appear again.
                Paper.book().write(Constants.KEY_NUMBER_OPEN_APP, 0);
                ratingDialog.dismiss();
            }
        });
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ratingDialog.dismiss();
                // Accepting sets the rated flag, which stops both the open counting and any later
                // checks.
                Paper.book().write(Constants.KEY_RATED_APP, true);
                Util.goToAppStore(MainActivity.this);
            }
        });

        // Skipped when the activity is finishing, because showing a dialog on a finishing
        // activity's window can throw.
        if (!isFinishing()) {
            ratingDialog.show();
        }
    }
}
