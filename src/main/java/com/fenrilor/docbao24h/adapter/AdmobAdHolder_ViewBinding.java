/*
 * Generated ButterKnife binder that fills AdmobAdHolder's view fields from the inflated row and
 * clears them on unbind. Required views are looked up with
 * Utils.findRequiredView/findRequiredViewAsType, which throw if the id is absent or the view has
 * the wrong type; the two dividers use plain findViewById and may be null. unbind nulls every
 * field and works once per binder.
 */
package com.fenrilor.docbao24h.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrilor.docbao24h.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdmobAdHolder_ViewBinding implements Unbinder {
    private AdmobAdHolder target;

    /**
     * Invoked by ButterKnife.bind(this, itemView) in the holder constructor; the field names
     * passed as strings appear in the exception message when a view is missing.
     */
    public AdmobAdHolder_ViewBinding(AdmobAdHolder target, View source) {
        this.target = target;

        target.adTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'adTitle'", TextView.class);
        target.adBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'adBody'", TextView.class);
        target.adCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'adCallToAction'", Button.class);
        target.adIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'adIcon'", ImageView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_unit, "field 'adView'", UnifiedNativeAdView.class);
        target.adPrice = Utils.findRequiredViewAsType(source, R.id.ad_price, "field 'adPrice'", TextView.class);
        target.adStars = Utils.findRequiredViewAsType(source, R.id.ad_stars, "field 'adStars'", RatingBar.class);
        target.adStore = Utils.findRequiredViewAsType(source, R.id.ad_store, "field 'adStore'", TextView.class);
        target.adAdvertiser = Utils.findRequiredViewAsType(source, R.id.ad_advertiser, "field 'adAdvertiser'", TextView.class);
        target.layoutStar = Utils.findRequiredView(source, R.id.layout_star, "field 'layoutStar'");
        target.mediaView = Utils.findRequiredViewAsType(source, R.id.ad_media, "field 'mediaView'", MediaView.class);

        // Optional views: null when the layout has no such id, which is why fillData null-checks
        // the dividers.
        target.divider1 = source.findViewById(R.id.divider_1);
        target.divider2 = source.findViewById(R.id.divider_2);

    }

    @Override
    public void unbind() {
        AdmobAdHolder target = this.target;
        // A second unbind throws, since the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adTitle = null;
        target.adBody = null;
        target.adCallToAction = null;
        target.adIcon = null;
        target.adView = null;
        target.adPrice = null;
        target.adStars = null;
        target.adStore = null;
        target.adAdvertiser = null;
        target.layoutStar = null;
        target.mediaView = null;
        target.divider1 = null;
        target.divider2 = null;
    }
}
