/*
 * Static helpers for a news-reading Android app: they route a tapped article to the right screen,
 * format relative times, and show share, bookmark and category popups. They also match text
 * regardless of case and Vietnamese accents, build time-based codes, and insert ad placeholders
 * into article lists. List screens call addAdItemToListArticles or
 * addAdItemToListArticlesLoadMore, which call getTypeAd once per slot and read the ad rates and
 * AdManager kept on MyApplication. showMorePopup writes hidden site ids into
 * MyApplication.mExcludeWebsiteId, which filterArticles later reads. Code generation runs
 * generateOtpCode, then generateAuthCode, then getSigningOracle.
 */
package com.fenrilor.docbao24h.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.fenrilor.docbao24h.BaseActivity;
import com.fenrilor.docbao24h.MyApplication;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.ViewArticleActivity;
import com.fenrilor.docbao24h.WebViewActivity;
import com.fenrilor.docbao24h.XoSoTrucTiepActivity;
import com.fenrilor.docbao24h.ad.AdManager;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.data.DataManager;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.Category;
import com.fenrilor.docbao24h.model.Constants;
import com.fenrilor.docbao24h.model.OnHideWebsiteEvent;
import com.fenrilor.docbao24h.model.Website;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.android.gms.ads.AdRequest;

import io.paperdb.Paper;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

public class Util {
    /**
     * Number of articles placed between two ad rows in a list; both insertion methods space ads by
     * this value plus one row for the ad itself.
     */
    public static final int NUM_BETWEEN_AD = 5;

    /**
     * Chooses among three destinations. The article id "kqxs_live" opens the live results screen,
     * an isLive value of "2" opens the article URL in a web view, and anything else opens the
     * article reader. Both getArticleId and getIsLive must be non-null because equals is called on
     * them. The reader always gets the event id, but gets the website extra only when one is
     * passed.
     */
    public static void viewArticle(final Context context, final Article article, boolean fromEvent, Website website, int eventId) {
        if (article.getArticleId().equals("kqxs_live")) {
            Intent intent = new Intent(context, XoSoTrucTiepActivity.class);
            context.startActivity(intent);
        } else if (article.getIsLive().equals("2")) {
            WebViewActivity.openWebview(context, article.getUrl(), true);
        } else {
            Intent intent = new Intent(context, ViewArticleActivity.class);
            intent.putExtra("article", article);
            intent.putExtra("from_event", fromEvent);
            if (website != null) {
                intent.putExtra("from_website", website);
            }
            intent.putExtra("event_id", eventId);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same three-way routing as viewArticle, but the reader only gets a from_relative
     * flag instead of event and website extras.
     */
    public static void viewArticleFromRelative(final Context context, final Article article) {
        if (article.getArticleId().equals("kqxs_live")) {
            Intent intent = new Intent(context, XoSoTrucTiepActivity.class);
            context.startActivity(intent);
        } else if (article.getIsLive().equals("2")) {
            WebViewActivity.openWebview(context, article.getUrl(), true);
        } else {
            Intent intent = new Intent(context, ViewArticleActivity.class);
            intent.putExtra("article", article);
            intent.putExtra("from_relative", true);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same routing again, marking reader launches with from_personal_news so the reader
     * can tell where the article came from.
     */
    public static void viewArticleFromPersonalNews(final Context context, final Article article) {
        if (article.getArticleId().equals("kqxs_live")) {
            Intent intent = new Intent(context, XoSoTrucTiepActivity.class);
            context.startActivity(intent);
        } else if (article.getIsLive().equals("2")) {
            WebViewActivity.openWebview(context, article.getUrl(), true);
        } else {
            Intent intent = new Intent(context, ViewArticleActivity.class);
            intent.putExtra("article", article);
            intent.putExtra("from_personal_news", true);
            context.startActivity(intent);
        }
    }

    /**
     * Takes an epoch time in milliseconds and returns a Vietnamese relative label; 0 means no time
     * and gives an empty string. Both times are reduced to whole seconds, then to minutes. For
     * example, 90 minutes ago gives "1 giờ trước" and 3 days ago gives "3 ngày trước".
     */
    public static String diffTime(long pastTime) {
        if (pastTime == 0) return "";
        Date currentTime = new Date();
        long diffSecond = (currentTime.getTime() / 1000) - (pastTime / 1000);
        int diffMinute = (int) diffSecond / 60;
        String result = "";
        // Zero or negative minutes, including times in the future, give the "just now" label; the
        // += leaves a leading space on it.
        if (diffMinute <= 0) {
            result += " Vừa xong";
        } else if (diffMinute < 60) {
            result = diffMinute + " phút trước";
        } else if (diffMinute < 60 * 24) {
            result = diffMinute / 60 + " giờ trước";
        } else if (diffMinute < 60 * 24 * 30) {
            result = diffMinute / (24 * 60) + " ngày trước";
        } else {
            result = diffMinute / (24 * 60 * 30) + " tháng trước";
        }

        // Months are counted as 30 days (43200 minutes), and two or more whole months replace the
        // count. For example, 45 days is 64800 minutes, which is 1 month and keeps "1 tháng
        // trước", while 70 days is 2 months and becomes "Hơn 1 tháng trước".
        if (diffMinute / (24 * 60 * 30) > 1) {
            result = "Hơn 1 tháng trước";
        }

        return result;
    }

    /**
     * Fetches one frame of a remote video, sending the given referer as a request header. Any
     * failure is printed and leaves the result null. The retriever is released in finally whether
     * or not the frame was read.
     */
    public static Bitmap retriveVideoFrameFromVideo(Context context,
                                                    String videoPath, String referer, boolean drawPlay) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("referer", referer);
            mediaMetadataRetriever.setDataSource(videoPath, headers);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mediaMetadataRetriever != null) {
                // release() declares IOException from API 29 on
                try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }
            }
        }

        // The play icon is drawn only when asked for and when a frame was obtained, so callers
        // must handle a null return.
        if (!drawPlay || bitmap == null) return bitmap;

        Bitmap bmPlayIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_play);
        return Util.overlay(bitmap, bmPlayIcon);

    }

    // Overlays the play icon at the center of the video frame and recycles the inputs
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        // The output uses RGB_565, so any transparency in the frame or icon is dropped onto an
        // opaque bitmap.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmOverlay);

        Paint paint = new Paint();
        // The icon is scaled to a square half the frame height and then centred. For example, a
        // 640x360 frame gets a 180x180 icon drawn at (230, 90).
        Bitmap scaledIcon = Bitmap.createScaledBitmap(bmp2, bmp1.getHeight() / 2, bmp1.getHeight() / 2, false);
        canvas.drawBitmap(bmp1, 0, 0, paint);

        canvas.drawBitmap(scaledIcon, (bmp1.getWidth() - scaledIcon.getWidth()) / 2, (bmp1.getHeight() - scaledIcon.getHeight()) / 2,
                paint);
        // Both inputs are recycled here, so callers must not draw or reuse the bitmaps they passed
        // in; only the returned bitmap stays valid.
        if (bmp1 != null && !bmp1.isRecycled()) bmp1.recycle();

        if (bmp2 != null && !bmp2.isRecycled()) bmp2.recycle();

        if (scaledIcon != null && !scaledIcon.isRecycled()) scaledIcon.recycle();

        return bmOverlay;

    }

    /**
     * Brightness is a percentage from 0 to 100, mapped onto the window's 0 to 1 scale (75 becomes
     * 0.75). A value of -1 leaves the window brightness unchanged.
     */
    public static void setBrightness(Activity activity, int brightness) {
        if (brightness == -1) return;
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.screenBrightness = brightness / (float) 100;
        activity.getWindow().setAttributes(layoutParams);
    }


    /**
     * Shows a bottom sheet with two items: id 0 copies the link to the clipboard as plain text,
     * and id 1 opens the system share chooser.
     */
    public static void shareTextUrl(final Context context, final String link) {
        BottomSheetBuilder builder = new BottomSheetBuilder(context, R.style.AppTheme_BottomSheetDialog)
                .setMode(0);
        builder.addItem(0, "Sao chép link bài báo", R.drawable.icon_copy_link);
        builder.addItem(1, "Chia sẻ hệ thống", R.drawable.icon_share);
        builder.setItemClickListener(new BottomSheetItemClickListener() {
            @Override
            public void onBottomSheetItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0: {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("url", link);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Đã sao chép link bài báo", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 1: {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                        sendIntent.setType("text/plain");
                        context.startActivity(Intent.createChooser(sendIntent, "Chia sẻ"));
                        break;
                    }
                }
            }
        });

        builder.createDialog().show();
    }

    /**
     * Looks for an ACTION_SEND text handler whose package starts with the checked prefix and
     * targets that activity directly. The first match in the resolver's order wins.
     */
    public static void shareTextUrlFb(Context context, final String link) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(android.content.Intent.EXTRA_TEXT, link);
        boolean installedFacebook = false;
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName).startsWith("com.facebook.katana")) {
                installedFacebook = true;
                share.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                break;
            }
        }

        // When no matching handler is installed, it falls back to the generic share bottom sheet
        // instead of starting the intent.
        if (!installedFacebook) {
            shareTextUrl(context, link);
            return;
        }

        context.startActivity(share);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // When nothing has focus, a new detached View is used so there is still a view to take a
        // window token from.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Lowercases, decomposes to NFD and strips the combining marks, so accented letters reduce to
     * their base letters. For example, "Đà Nẵng" becomes "da nang".
     */
    public static String normalizeMarkLowerCase(String text) {
        String temp = Normalizer.normalize(text.toLowerCase(), Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String resultString = pattern.matcher(temp).replaceAll("");

        // The letter đ is a separate letter that NFD does not split into a base and a mark, so it
        // is mapped to d by hand; uppercase Đ was already lowercased to đ above.
        return resultString.replace('\u0111', 'd').trim();
    }

    /**
     * Tests for a substring while ignoring case and accents, so "Ha Noi" contains "noi". Either
     * argument being null gives false.
     */
    public static boolean strContain(String src, String value) {
        if (src == null || value == null) return false;
        src = src.toLowerCase();
        value = value.toLowerCase();
        src = normalizeMarkLowerCase(src);
        value = normalizeMarkLowerCase(value);
        return src.contains(value);
    }

    /**
     * Returns false for a null context, a missing ConnectivityManager or no active network;
     * otherwise it reports whether the active network is connected.
     */
    public static boolean isConnect(Context context) {
        if (context == null) return false;
        boolean isConnect = false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                isConnect = activeNetwork.isConnected();
            }
        }

        return isConnect;
    }


    /**
     * Six rotations of the same six indexes into the 22-character output of generateOtpCode. Every
     * index is below 22.
     */
    private static int[][] inputPos = {
            {2, 5, 7, 11, 13, 17}, {5, 7, 11, 13, 17, 2}, {7, 11, 13, 17, 2, 5},
            {11, 13, 17, 2, 5, 7}, {13, 17, 2, 5, 7, 11}, {17, 2, 5, 7, 11, 13}};

    /**
     * Builds a 22-digit string: random digits fill every slot, then the six code digits overwrite
     * the slots of one randomly chosen row of inputPos. For example, row 1 puts code digit 0 at
     * index 5 and digit 5 at index 2. It returns an empty string when the code is not exactly six
     * characters long.
     */
    public static String generateOtpCode(String secret) {
        String normCode = generateAuthCode(secret);
        if (normCode.isEmpty() || normCode.length() != 6) {
            return "";
        }
        Random random = new Random();
        int index = random.nextInt(inputPos.length);
        int[] pos = inputPos[index];
        System.out.println(inputPos.length);
        String s = "0123456789";
        char[] arr = new char[12 + 10];
        for (int i = 0; i < arr.length; i++) {
            int position = random.nextInt(s.length());
            arr[i] = s.charAt(position);
        }

        for (int i = 0; i < normCode.length(); i++) {
            arr[pos[i]] = normCode.charAt(i);
        }

        return String.valueOf(arr);
    }

    /**
     * Generates a six-digit code from the current time using 30-second steps, so the code is the
     * same for every call within one step. A GeneralSecurityException is printed and turned into
     * an empty string, which generateOtpCode then rejects.
     */
    private static String generateAuthCode(String secret) {
        PasscodeGenerator.Signer signer = getSigningOracle(secret);
        PasscodeGenerator pcg = new PasscodeGenerator(signer, 6);
        TotpCounter totpCounter = new TotpCounter(30);
        Long now = Calendar.getInstance().getTimeInMillis();
        long seconds = now / 1000;
        long counter = totpCounter.getValueAtTime(seconds);
        try {
            String r = pcg.generateResponseCode(counter);
            return r;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Decodes the Base32 secret into an HMAC-SHA1 key and wraps the initialised Mac as the signer.
     * A decoding, algorithm or key failure is printed and gives null.
     */
    private static PasscodeGenerator.Signer getSigningOracle(String secret) {
        try {
            byte[] savedKey = Base32String.decode(secret);
            final Mac mac = Mac.getInstance("HMACSHA1");
            mac.init(new SecretKeySpec(savedKey, ""));
            final PasscodeGenerator.Signer signer = new PasscodeGenerator.Signer() {
                public byte[] sign(byte[] data) {
                    return mac.doFinal(data);
                }
            };
            return signer;
        } catch (Base32String.DecodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * On Lollipop and above the dialog uses the Material light alert theme. The positive button
     * runs the given runnable, so it must not be null when that button can be pressed; the
     * negative button only closes the dialog.
     */
    public static void showAlertDialog(Context ctx, String title, String content, final
    Runnable runnable) {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(ctx, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(ctx);
        }
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton("Có", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        runnable.run();
                    }
                })
                .setNegativeButton("Không", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Tries the store app's market URI first and uses the web store URL only when no activity can
     * handle it.
     */
    public static void goToAppStore(BaseActivity activity) {
        String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Draws randomInt uniformly from 0 up to, but not including, the sum of the configured admob,
     * fb and other rates. If that sum is zero or less, nextInt throws. For example, with rates 50,
     * 30 and 20 a draw from 0 to 79 with an AdMob ad available takes the first branch, a draw
     * above 80 takes the second, and exactly 80 falls to the last branch.
     */
    public static int getTypeAd(Activity activity, boolean showAdAtTopOfList) {
        int randomInt;
        MyApplication myApplication = (MyApplication) activity.getApplication();

        int typeAd;

        randomInt = (new Random()).nextInt(myApplication.mAppConfig.getData().getAdsRate().getAdmob() +
                myApplication.mAppConfig.getData().getAdsRate().getFb() +
                myApplication.mAppConfig.getData().getAdsRate().getOther());

        myApplication.mAdManager.hasFacebookAd();
        boolean hasAdmob = myApplication.mAdManager.hasAdmobAd();
        if (hasAdmob && randomInt < myApplication.mAppConfig.getData().getAdsRate().getAdmob() +
                myApplication.mAppConfig.getData().getAdsRate().getFb()) {
            Log.e("ffff", "return admob ad");
            typeAd = AdManager.AD_TYPE_ADMOB;
            // Taking an AdMob slot starts preloading the next AdMob ad so that a later slot has
            // one ready.
            myApplication.mAdManager.preloadAdmobAd(activity, myApplication);
        } else if (randomInt > myApplication.mAppConfig.getData().getAdsRate().getAdmob() +
                myApplication.mAppConfig.getData().getAdsRate().getFb()) {
            Log.e("ffff", "return AD_TYPE_SYSTEM");
            typeAd = AdManager.AD_TYPE_ADMOB;
        } else {
            // other ad
            if (hasAdmob)
                typeAd = AdManager.AD_TYPE_ADMOB;
            else
                typeAd = AdManager.AD_TYPE_ADMOB;
        }
        return typeAd;
    }

    /**
     * Attaches an ad from AdManager to a placeholder article according to its type: any type other
     * than Facebook or AdMob takes the next system ad.
     */
    private static void setAdBasedOnType(Activity activity, int adType, Article mArticle) {
        if (adType == AdManager.AD_TYPE_FACEBOOK) {
            mArticle.setAdmobAd(((MyApplication) activity.getApplication()).getAdManager().getAdmobAd());
        } else if (adType == AdManager.AD_TYPE_ADMOB) {
            mArticle.setAdmobAd(((MyApplication) activity.getApplication()).getAdManager().getAdmobAd());
        } else {
            mArticle.setSystemAd(((MyApplication) activity.getApplication()).getAdManager().getNextSystemAd());
        }
    }

    /**
     * Does the same as setAdBasedOnType, but fills an element of the article detail content
     * instead of a list item.
     */
    public static void setAdBasedOnTypeInDetailView(Activity activity, int adType, HtmlContentElement htmlContentElement) {
        if (adType == AdManager.AD_TYPE_FACEBOOK) {
            htmlContentElement.setAdmobAd(((MyApplication) activity.getApplication()).getAdManager().getAdmobAd());
        } else if (adType == AdManager.AD_TYPE_ADMOB) {
            htmlContentElement.setAdmobAd(((MyApplication) activity.getApplication()).getAdManager().getAdmobAd());
        } else {
            htmlContentElement.setSystemAd(((MyApplication) activity.getApplication()).getAdManager().getNextSystemAd());
        }
    }

    /**
     * Inserts placeholder ad rows in place and does nothing when offline. The ad for step i goes
     * at 6i + 5. The loop bound uses the list's current size, which grows with each insert.
     * Tracing 12 articles: ads go at 5 and then 11, the list reaches 14, and 14 / 5 = 2 ends the
     * loop, leaving five articles between the ads.
     */
    public static void addAdItemToListArticles(Activity activity, List<Article> list) {
        if (!isConnect(activity)) return;
        for (int i = 0; i < list.size() / NUM_BETWEEN_AD; i++) {
            Article mArticle = new Article();
            int adType = Util.getTypeAd(activity, false);
            Log.e("ffff", "insert index: " + i);
            mArticle.setAdType(adType);
            int insertPos = i + NUM_BETWEEN_AD * (i + 1);
            // Positions at or past the end are skipped, so an ad is never appended after the last
            // article.
            if (insertPos < list.size()) {
                list.add(insertPos, mArticle);
            }
        }
    }

    /**
     * Continues the ad spacing after more articles are appended. It finds the last existing ad,
     * treating a non-null item with an ad type above -1 as an ad, and places new ads after it.
     */
    public static void addAdItemToListArticlesLoadMore(Activity activity, List<Article> list) {
        if (!isConnect(activity)) return;
        int startIndex = -1;
        // Find nearest ad item in before list
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) != null && list.get(i).getAdType() > -1) {
                startIndex = i;
                break;
            }
        }
        // With no ad found this starts from -1, so the first new ad lands at index 5; after an ad
        // at index 11 it lands at 17, leaving the five articles 12 to 16 between them. Each next ad
        // goes six rows on (the ad and five articles).
        startIndex += NUM_BETWEEN_AD;
        // The bound is worked out again on each pass as the list grows, and indexes at or past the
        // current size are skipped, so no ad ends up as the final row.
        for (int i = startIndex + 1; i < list.size() + list.size() / NUM_BETWEEN_AD; i += NUM_BETWEEN_AD + 1) {
            if (i >= list.size()) continue;
            Article a = new Article();
            a.setAdType(getTypeAd(activity, false));
            list.add(i, a);
        }
    }

    /**
     * Returns a new list without articles from hidden site ids and leaves the input list
     * unchanged.
     */
    public static List<Article> filterArticles(final MyApplication myApplication, List<Article> in) {
        List<Article> out = new ArrayList<>();
        for (Article a : in) {
            if (myApplication.mExcludeWebsiteId.contains(a.getSiteId())) continue;
            out.add(a);
        }
        return out;
    }

    /**
     * Two strings count as equal after lowercasing, removing accents and stripping everything
     * except letters and digits. For example, "Hà Nội!" and "ha noi" match. A match is logged.
     */
    private static boolean compare2String(String s1, String s2) {
        s1 = s1.toLowerCase().trim();
        s2 = s2.toLowerCase().trim();
        s1 = normalizeMarkLowerCase(s1);
        s2 = normalizeMarkLowerCase(s2);
        s1 = s1.replaceAll("[^\\p{L}\\p{Nd}]+", "");
        s2 = s2.replaceAll("[^\\p{L}\\p{Nd}]+", "");
        if (s1.equals(s2)) {
            Log.e("ffff", "discard " + s1 + " - " + s2);
            return true;
        }
        return false;
    }

    /**
     * The bookmark item's label and icon reflect the state when the sheet opens. Item 1 is added
     * only when the article's site is in the website map and the passed website's id is 666666; in
     * that case website must not be null.
     */
    public static void showMorePopup(final Activity activity, View moreButton, final Article article, final Website website) {
        final boolean isBookmark = DataManager.isArticleBookmarked(article);
        int bookmarkIcon = R.drawable.icon_bookmark;
        String bookmarkText = "Đánh dấu đọc sau";
        if (isBookmark) {
            bookmarkIcon = R.drawable.icon_bookmark_checked;
            bookmarkText = "Bỏ đánh dấu";
        }
        BottomSheetBuilder builder = new BottomSheetBuilder(activity, R.style.AppTheme_BottomSheetDialog)
                .setMode(0);
        builder.addItem(0, bookmarkText, bookmarkIcon);
        final Website articleWebsite = DataLoader.getWebsiteMap().get(article.getSiteId());
        if (articleWebsite != null &&
                website.getId() == 666666) {
            builder.addItem(1, "Ẩn tin từ " + articleWebsite.getName(), R.drawable.icon_hide);
        }
        builder.addItem(2, "Chia sẻ", R.drawable.icon_share);
        builder.setItemClickListener(new BottomSheetItemClickListener() {
            @Override
            public void onBottomSheetItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0: {
                        // The same call is made for both states; which toast is shown depends on
                        // the isBookmark value captured when the popup was built.
                        DataManager.bookmarkArticle(article);
                        if (!isBookmark) {
                            Toast.makeText(activity, "Đã thêm vào tin đánh dấu", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "Đã bỏ khỏi tin đánh dấu", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case 1: {
                        // articleWebsite is non-null here because this item is only added
                        // when it is. The site id is persisted to the set filterArticles reads.
                        MyApplication myApplication = (MyApplication) activity.getApplication();
                        myApplication.mExcludeWebsiteId.add(article.getSiteId());
                        myApplication.saveData();
                        Toast.makeText(activity, "Đã ẩn tin từ " + articleWebsite.getName(), Toast.LENGTH_SHORT).show();

                        // The event is posted only when something is subscribed, so hiding a site
                        // with no listening screen just saves the setting.
                        if (EventBus.getDefault().hasSubscriberForEvent(OnHideWebsiteEvent.class))
                            EventBus.getDefault().post(new OnHideWebsiteEvent());
                        break;
                    }
                    case 2:
                        // Shares the article's docbao URL through the generic two-item share
                        // sheet.
                        Util.shareTextUrl(activity, article.getDocbaourl());
                        break;
                }
            }
        });

        builder.createDialog().show();
    }

    /**
     * Works on a clone so from keeps its order. Categories follow the ids saved under
     * category_order, skipping ids the website no longer has; with no saved order the clone is
     * returned as is.
     */
    public static Website sortTongHopCategory(Website from) {
        if (from == null) return null;
        Website cloneSrc = from.cloneTo();
        ArrayList<Integer> cateOrder = Paper.book().read("category_order", null);
        if (cateOrder != null && cateOrder.size() > 0) {
            Map<Integer, Category> cloneCateMap = new HashMap<>();
            // The lookup map is built from the categories of from, keyed by id.
            for (Category c : from.getCategories()) {
                cloneCateMap.put(c.getId(), c);
            }
            List<Category> newCateList = new ArrayList<>();
            // The saved order decides both the sequence and which categories are kept: a category
            // whose id is missing from the saved list is left out of the result.
            for (Integer id : cateOrder) {
                if (cloneCateMap.containsKey(id)) newCateList.add(cloneCateMap.get(id));
            }
            cloneSrc.setCategories(newCateList);
        }
        return cloneSrc;
    }

    public static void showPopupChangeCategory(final Activity activity, Website website, final OnCategorySelectedItemsListener callback) {
        List<Category> categorires = new ArrayList<>();
        // The first category is left out of the choices, so the checked indexes are positions in
        // the shortened list. For example, with categories [A, B, C, D] and a saved set {1}, C
        // starts checked. The website must have at least one category, or subList throws.
        categorires.addAll(website.getCategories().subList(1, website.getCategories().size()));
        final CharSequence items[] = new CharSequence[categorires.size()];
        for (int i = 0; i < categorires.size(); i++) {
            items[i] = categorires.get(i).getName();
        }

        final Set<Integer> seletedItems = new HashSet<>();
        Set<Integer> savedSet = Paper.book().read(Constants.KEY_PERSONAL_CATEGORY, null);
        boolean checked[] = new boolean[items.length];
        if (savedSet != null) {
            for (int i = 0; i < checked.length; i++) {
                // The saved set holds list positions, not category ids, so it only lines up while
                // the category order stays the same.
                if (savedSet.contains(i)) {
                    checked[i] = true;
                    seletedItems.add(i);
                }
            }
        }
        // The positive button is created without a listener and gets its own handler in onShow.
        // This lets the dialog stay open when nothing is selected, instead of dismissing
        // automatically.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("Chọn chuyên mục cá nhân")
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            seletedItems.add(which);
                        } else if (seletedItems.contains(which)) {
                            seletedItems.remove(which);
                        }
                    }
                })
                .setPositiveButton("Chọn", null)
                .create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {

                Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty selection only shows a toast, and nothing is saved or passed to
                        // the callback.
                        if (seletedItems.size() == 0) {
                            Toast.makeText(activity, "Bạn phải chọn ít nhất 1 chuyên mục", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // update personal categories
                        Paper.book().write(Constants.KEY_PERSONAL_CATEGORY, seletedItems);
                        callback.onSelectCategoryItems(seletedItems);
                        dialog.dismiss();
                    }
                });
            }
        });

        alertDialog.show();
    }

    /**
     * Parses a comma-separated list such as "3, 7,12" into [3, 7, 12]. Any empty or non-numeric
     * part, including an empty input string, makes parseInt throw NumberFormatException.
     */
    public static List<Integer> convertToInteger(String catByComma) {
        String[] items = catByComma.split(",");
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            list.add(Integer.parseInt(items[i].trim()));
        }
        return list;
    }

    /**
     * Builds a new AdMob request with one test device registered.
     */
    public static AdRequest getAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice("5183EFCCE6DBDD054E854895A93DFAB8")
                .build();
    }
}
