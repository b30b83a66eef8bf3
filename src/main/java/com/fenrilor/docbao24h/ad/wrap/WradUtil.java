package com.fenrilor.docbao24h.ad.wrap;

import android.content.Context;

/**
 * Built-in AdMob unit ids, used when no id is configured under ad_in_key4: index 1 for the
 * normal interstitial, 3 for the banner, 5 for the single-try (splash) interstitial. The ids
 * are placeholders.
 */
public class WradUtil {

    public static String getGGId(int index, Context context) {
        switch (index) {
            case 1:
                return "ca-app-pub-0000000000000000/0000000001";
            case 3:
                return "ca-app-pub-0000000000000000/0000000003";
            case 5:
                return "ca-app-pub-0000000000000000/0000000005";
            default:
                return "ca-app-pub-0000000000000000/0000000000";
        }
    }
}
