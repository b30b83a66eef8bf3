/*
 * Shows a Google native ad (UnifiedNativeAd) inside a RecyclerView row, bound either to an
 * HtmlContentElement or to an Article. Each bindView picks the ad stored on the item, else one
 * from the application's ad manager, else requests a fresh one with an AdLoader; a freshly loaded
 * ad is saved back on the item and added to the manager's cache. fillData copies the ad's assets
 * into the asset views registered in the constructor, hides optional assets the ad lacks, attaches
 * the ad to the UnifiedNativeAdView and applies theme colours. Because rows are recycled, mBound
 * records the item bound last, so a late ad is drawn only if its item still owns the row.
 */
package com.fenrilor.docbao24h.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.MyApplication;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.util.HtmlContentElement;
import com.fenrilor.docbao24h.util.ThemeManager;
import com.fenrilor.docbao24h.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdmobAdHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.native_ad_title) TextView adTitle;
    @BindView(R.id.native_ad_body) TextView adBody;
    @BindView(R.id.native_ad_call_to_action) Button adCallToAction;
    @BindView(R.id.native_ad_icon) ImageView adIcon;
    @BindView(R.id.ad_unit) UnifiedNativeAdView adView;
    @BindView(R.id.ad_price) TextView adPrice;
    @BindView(R.id.ad_stars) RatingBar adStars;
    @BindView(R.id.ad_store) TextView adStore;
    @BindView(R.id.ad_advertiser) TextView adAdvertiser;
    @BindView(R.id.layout_star) View layoutStar;
    @BindView(R.id.ad_media) MediaView mediaView;
    @BindView(R.id.divider_1) View divider1;
    @BindView(R.id.divider_2) View divider2;

    /** The element or article bound last; an ad that loads later fills the row only for it. */
    private Object mBound;

    public AdmobAdHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields through the generated AdmobAdHolder_ViewBinding; every later
        // line depends on these fields being set.
        ButterKnife.bind(this, itemView);

            // Registers each asset view with the UnifiedNativeAdView so the SDK can attribute
            // clicks and impressions; fillData reads the views back through these getters, so
            // registration must happen before any fill.
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adTitle);
            adView.setBodyView(adBody);
            adView.setCallToActionView(adCallToAction);
            // The icon view is not registered as an asset and is hidden here, so no ad icon is
            // ever drawn.
            adIcon.setVisibility(View.GONE);
            adView.setPriceView(adPrice);
            adView.setStarRatingView(adStars);
            adView.setStoreView(adStore);
            adView.setAdvertiserView(adAdvertiser);

    }

    /**
     * Element variant, choosing in order: the ad already on the element, then a random ad from the
     * manager, then a network load; a random ad is not stored on the element, so a later rebind
     * may show a different one.
     */
    public void bindView(Activity activity, HtmlContentElement element) {

        // Set before any async work so the load callback can tell whether this row was rebound to
        // another item meanwhile.
        mBound = element;
        MyApplication application = (MyApplication) activity.getApplication();
        UnifiedNativeAd nativeAd = element.getAdmobAd();

        if (nativeAd == null) {
            nativeAd = application.mAdManager.getRandomAdmob();
        }



        if (nativeAd == null) {
            Log.e("ffff", "[article] load new admob ad holder = null");
            // The ad unit id comes from the remote app configuration; the result arrives later on
            // the listener below.
            AdLoader adLoader = new AdLoader.Builder(activity, application.mAppConfig.getData().getKeyAds().getAdmobAndroid()).forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                            // The ad is stored on the element even if the row has moved on, so the
                            // element's next bind reuses it instead of loading again.
                            element.setAdmobAd(nativeAd);
                            // Identity check: if the holder was rebound to another item while
                            // loading, filling here would overwrite that item's row.
                            if (mBound == element) fillData(activity, nativeAd);
                            application.mAdManager.addAdToAdmobCache(nativeAd);
                        }
                    })


                    .withAdListener(new AdListener() {
                        // A failed load leaves the row showing whatever it showed before.
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Failures are ignored.
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                            .setRequestMultipleImages(true)
                            .build())
                    .build();

            adLoader.loadAd(Util.getAdRequest());

            // Both branches ask the manager to preload, keeping its stock of ads available for
            // later rows.
            application.mAdManager.preloadAdmobAd(activity, application);

        } else {
            Log.e("ffff", "bind admob adview");
            fillData(activity, nativeAd);
            application.mAdManager.preloadAdmobAd(activity, application);
        }
    }

    /**
     * Article variant: a missing ad is taken from the manager by this row's adapter position and
     * then saved on the article, so rebinding the same article shows the same ad.
     */
    public void bindView(Activity activity, Article article, RecyclerView.Adapter adapter) {

        mBound = article;
        MyApplication application = (MyApplication) activity.getApplication();
        UnifiedNativeAd nativeAd = article.getAdmobAd();

        if (nativeAd == null) {
            nativeAd = application.mAdManager.getAdmobAdByPosition(getAdapterPosition());
        }

        if (nativeAd != null) {
            article.setAdmobAd(nativeAd);
            fillData(activity, nativeAd);
            application.mAdManager.preloadAdmobAd(activity, application);
        } else {
            Log.e("ffff", "[article] load new admob ad holder = null");
            AdLoader adLoader = new AdLoader.Builder(activity, application.mAppConfig.getData().getKeyAds().getAdmobAndroid()).forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                            article.setAdmobAd(nativeAd);
                            if (mBound == article) fillData(activity, nativeAd);
                            application.mAdManager.addAdToAdmobCache(nativeAd);
                        }
                    })

                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Failures are ignored.
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                            .setRequestMultipleImages(true)
                            .build())
                    .build();

            adLoader.loadAd(Util.getAdRequest());

            application.mAdManager.preloadAdmobAd(activity, application);
        }
    }

    /**
     * Recycled rows may hold a previous ad's state, so each optional asset is explicitly set
     * VISIBLE or GONE rather than only hidden.
     */
    private void fillData(Activity activity, UnifiedNativeAd nativeAd) {

        adView.getMediaView().setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // A missing rating hides both the bar and its surrounding layout so no empty star row is
        // left.
        if (nativeAd.getStarRating() == null) {

            adView.getStarRatingView().setVisibility(View.GONE);
            layoutStar.setVisibility(View.GONE);
        } else {

            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());

            adView.getStarRatingView().setVisibility(View.VISIBLE);
            layoutStar.setVisibility(View.VISIBLE);


        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after all asset views are filled, handing the finished view to the SDK for this
        // ad.
        adView.setNativeAd(nativeAd);

        ThemeManager.updateBackground(adView);

        ThemeManager.updateTextColor(adBody);
        ThemeManager.updateTextColor(adTitle);
        ThemeManager.updateTextColor(adPrice);
        ThemeManager.updateTextColor(adStore);
        ThemeManager.updateTextColor(adAdvertiser);

        ThemeManager.updateAdButton(adCallToAction);

        // The dividers are looked up without a required check in the binding class, so layouts
        // without them leave these fields null.
        if (divider1 != null) {
            ThemeManager.updateBackground(divider1);
        }
        if (divider2 != null) {
            ThemeManager.updateBackground(divider2);
        }

    }
}
