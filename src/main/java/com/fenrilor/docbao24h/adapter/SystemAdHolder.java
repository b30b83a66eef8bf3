/*
 * ViewHolder that shows the app's own system ad in a list row. Either bindView overload fetches a
 * NewSystemAd from the application's ad manager and hands it to fillAdData, which sets text,
 * images, click handlers and theme colors. After that, the overload calls the manager's
 * preloadAdmobAd. The holder relies on its Activity's Application being MyApplication, since both
 * overloads cast to it.
 */
package com.fenrilor.docbao24h.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.MyApplication;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.ad.NewSystemAd;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.util.ThemeManager;

public class SystemAdHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.native_ad_title)
    TextView adTitle;
    @BindView(R.id.native_ad_body)
    TextView adBody;
    @BindView(R.id.native_ad_call_to_action)
    Button adCallToAction;
    @BindView(R.id.native_ad_icon)
    ImageView adIconView;
    @BindView(R.id.ad_unit)
    RelativeLayout adViewContainer;
    @BindView(R.id.ad_image)
    ImageView coverImageView;
    @BindView(R.id.divider_1)
    View divider1;
    @BindView(R.id.divider_2)
    View divider2;

    public SystemAdHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bindView(Activity context) {
        MyApplication myApp = ((MyApplication)(context.getApplication()));
        NewSystemAd systemAd = myApp.getAdManager().getNewSystemAd();
        fillAdData(context, systemAd);
        myApp.mAdManager.preloadAdmobAd(context, myApp);
    }

    /**
     * Behaves like the one-argument overload. The Article argument is never read, so which ad
     * appears does not depend on the row's item.
     */
    public void bindView(Activity context, Article article) {
        MyApplication myApp = ((MyApplication)(context.getApplication()));
        NewSystemAd systemAd = myApp.getAdManager().getNewSystemAd();
        fillAdData(context, systemAd);
        myApp.mAdManager.preloadAdmobAd(context, myApp);
    }

    /**
     * The icon and banner are set from resource ids that the ad returns, not loaded from URLs.
     * Both the whole container and the call-to-action button open the Play Store details page for
     * the ad's package name with the same fixed referrer query, so any change to that link must be
     * made in both listeners.
     */
    public void fillAdData(final Activity context, final NewSystemAd ad) {
        adTitle.setText(ad.getName());
        adBody.setText(ad.getDes());
        adIconView.setImageResource(ad.getIcon());
        coverImageView.setImageResource(ad.getBanner());

        adViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ad.getPackageName() + "&referrer=utm_source%3Ddocbao24h%26utm_term%3Dpushinstall%26utm_content%3Dpushinstall%26utm_campaign%3Dpushinstall"));
                context.startActivity(intent);
            }
        });

        adCallToAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ad.getPackageName() + "&referrer=utm_source%3Ddocbao24h%26utm_term%3Dpushinstall%26utm_content%3Dpushinstall%26utm_campaign%3Dpushinstall"));
                context.startActivity(intent);
            }
        });

        // Theme colors are reapplied here because fillAdData runs on each bind of a possibly
        // recycled row.
        ThemeManager.updateBackground(divider1);
        ThemeManager.updateBackground(divider2);
        ThemeManager.updateBackground(adViewContainer);
        ThemeManager.updateTextColor(adBody);
        ThemeManager.updateTextColor(adTitle);
    }

}
