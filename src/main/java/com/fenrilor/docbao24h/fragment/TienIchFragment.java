/*
 * Shows a utilities screen that hosts a FragmentCardWeatherSmall and a FragmentCardKQXS card as
 * child fragments, plus a banner ad and a button that opens another app's store page. The
 * constructor builds both cards once, and onCreateView inflates and binds the layout, places the
 * cards in their containers, and wires pull-to-refresh and the button. A refresh asks each card to
 * refreshData, then hides the spinner after a fixed delay. onStart asks AdIHandle to show a banner
 * in the bound layout.
 */
package com.fenrilor.docbao24h.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.BaseActivity;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.ad.adinapp.AdIHandle;
import com.fenrilor.docbao24h.tienich.kqxs.FragmentCardKQXS;
import com.fenrilor.docbao24h.tienich.weather.FragmentCardWeatherSmall;

public class TienIchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.container_kqxs)
    FrameLayout mKqxsContainer;
    @BindView(com.news.baomoi.docbao24h.vn.R.id.main_layout_banner_ad_tienich)
    FrameLayout mAdBannerLayout;
    @BindView(R.id.install_xosodi)
    RelativeLayout installXosodi;
    private Handler mHandler;
    private FragmentCardWeatherSmall fragmentCardWeather;
    private FragmentCardKQXS fragmentCardKQXS;

    public static TienIchFragment newInstance() {
        return new TienIchFragment();
    }

    /**
     * The Handler binds to the Looper of the thread constructing the fragment and later runs the
     * spinner reset. The cards are created here rather than in onCreateView, so a recreated view
     * reuses the same card objects.
     */
    public TienIchFragment() {
        mHandler = new Handler();
        fragmentCardWeather = FragmentCardWeatherSmall.newInstance(true);
        fragmentCardKQXS = FragmentCardKQXS.newInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_tien_ich, container, false);
        // Binding must come before the listener wiring below, because that wiring reads
        // mRefreshLayout and installXosodi.
        ButterKnife.bind(this, mRootView);
        showCards();

        mRefreshLayout.setOnRefreshListener(this);
        installXosodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToXosodiStore(mActivity);
            }
        });
        return mRootView;
    }

    /**
     * Each card goes in its own transaction, and commit runs it asynchronously. replace removes
     * whatever already sits in the container, so a repeated onCreateView does not stack duplicate
     * cards.
     */
    private void showCards(){
        getChildFragmentManager().beginTransaction().replace(R.id.container_weather, fragmentCardWeather).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.container_kqxs, fragmentCardKQXS).commit();
    }

    @Override
    public void onRefresh() {
        reloadData();
        // The 500 ms delay is not tied to when the cards finish loading, so the spinner always
        // disappears half a second after the pull.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        }, 500);
    }

    private void reloadData(){
        if(fragmentCardWeather!=null) fragmentCardWeather.refreshData();
        if(fragmentCardKQXS!=null) fragmentCardKQXS.refreshData();
    }

    // Opens the Play Store app, falling back to the web page when no store app is installed
    private void goToXosodiStore(BaseActivity activity){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The referrer query is already percent-encoded and is appended unchanged, so the
            // market and https URIs must be edited together.
            intent.setData(Uri.parse("market://details?id=com.fenrilor.xosodi" + "&referrer=utm_source%253Ddocbao24h%2526utm_campaign%253Dtienich"));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.fenrilor.xosodi" + "&referrer=utm_source%253Ddocbao24h%2526utm_campaign%253Dtienich"));
            activity.startActivity(intent);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so a banner is requested each time the fragment starts
        // again, not just on first display.
        AdIHandle.getInstance().showBannerWithType(null, 0,  mAdBannerLayout, 100);
    }

}
