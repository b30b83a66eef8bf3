/*
 * Shows the launch screen while app setup runs, then opens the right next screen. onCreate starts
 * configuration, sponsored-article loading and ad loading, and starts a background thread that
 * retries the site data load. Once that data exists, the UI thread polls every 500 ms for a ready
 * splash ad, shows it if it can, and navigates when the ad closes or a timeout passes.
 * goToMainActivity picks the target from the launch intent: an article link, an "articleId" extra,
 * a "link" extra, or else the plain main screen.
 */
package com.fenrilor.docbao24h;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenrilor.docbao24h.ad.adinapp.AdICbDisplayed;
import com.fenrilor.docbao24h.ad.adinapp.AdIHandle;
import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.handle.HandleLog;
import com.fenrilor.docbao24h.model.Article;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class SplashActivity extends BaseActivity {

  private Handler mHandler;
  private int countRetry = 0;
  /**
   * Number of 500 ms polls made so far in checkGoMain; at 12 the ad is forced or skipped.
   */
  private int countLoadAds = 0;
  /**
   * Prepended to the article slug before hashing in goToMainActivity.
   */
  private static String TEAMKEY = "TEAM_KEY_PLACEHOLDER";
  /**
   * Splash ad state: 2 means a show was requested, 1 means the ad reported its start, 0 means the
   * timeout already navigated.
   */
  private int flagRealShow = 0;

  public SplashActivity() {
    mHandler = new Handler();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override public void onInitializationComplete(InitializationStatus initializationStatus) {
      }
    });

    mApp.fetchFirebaseConfig(this);
    mApp.setup();
    mApp.initPushTopic();
    mApp.loadConfig();
    // A null result keeps whatever sponsored list the app object already holds; otherwise the
    // articles are copied into a new list.
    DataLoader.loadTinTaiTro(articles -> {
      if (articles != null) {
          mApp.mTinTaiTroList = new ArrayList<>(articles);
      }
    });

    checkWebsiteLoadedAndGoToMainActivity();

    // Ads are requested only from the completion callback, after the SDK reports it is
    // initialized.
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override public void onInitializationComplete(InitializationStatus initializationStatus) {
        mApp.mAdManager.loadAds(SplashActivity.this);
      }
    });
  }

  /**
   * Called from the loader thread, so polling moves to the UI thread, where checkGoMain can create
   * a Handler on the main Looper.
   */
  private void waitAdsLoaded() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        checkGoMain();
      }
    });
  }

  private void checkGoMain() {
    // After 12 polls, about 6 seconds at 500 ms each, the show is forced; if it still cannot show,
    // the app moves on without an ad.
    boolean isForceShow = countLoadAds >= 12;

    if (AdIHandle.getInstance().isFull4Show(isForceShow)) {
      AdIHandle.isgotomain = true;
      AdIHandle.getInstance().showSplash(SplashActivity.this, false, new AdICbDisplayed() {
        @Override public void onStart() {
          flagRealShow = 1;
        }

        @Override public void onReward(boolean isRewarded) {

        }

        @Override public void onClose() {
          goToMainActivity();
        }
      });
      // Set after the show request; if onStart does not move it to 1, checkRealShow navigates
      // anyway after 5 seconds.
      flagRealShow = 2;
      checkRealShow();
      HandleLog.logD("goToMainActivity");
    } else {
      if (countLoadAds >= 12) {
        goToMainActivity();
      } else {
        countLoadAds += 1;

        HandleLog.logD("countLoadAds =" + countLoadAds);

        // The new Handler binds to the UI thread's Looper, since this method only runs there.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            checkGoMain();
          }
        }, 500);
      }
    }
  }

  private void checkWebsiteLoadedAndGoToMainActivity() {
    // Up to 8 load attempts, one second apart; the first one that yields a non-empty website list
    // starts the ad wait.
    Thread thread = new Thread(() -> {
      while(countRetry < 8) {
        Log.d("splashDebug", "countRetry :"+ countRetry);
        DataLoader.reloadAllData(this);
        if (DataLoader.getAllWebsites() != null && DataLoader.getAllWebsites().getWebsites()!= null &&
            DataLoader.getAllWebsites().getWebsites().size() > 0) {
          waitAdsLoaded();
          // Moving the count past 8 both ends the loop and keeps the failure toast below from
          // showing.
          countRetry = 25;
          break;
        }
        countRetry += 1;
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

      // The count is exactly 8 only when every attempt failed; the toast asks the user to check
      // the connection or restart, and the screen stays open.
      if (countRetry == 8) {
        runOnUiThread(() -> {
          int duration = Toast.LENGTH_LONG;
          Toast toast = Toast.makeText(this, "Không tải được dữ liệu! Vui lòng kiểm tra lại kết nối mạng hoặc khởi động lại app!", duration);
          toast.show();
        });
      }
    });

    thread.start();
  }

  private void checkRealShow(){
    // The timeout is armed only when a show was just requested.
    if(flagRealShow == 2){
      new Handler(getMainLooper()).postDelayed(new Runnable() {
        public void run() {
          if (flagRealShow == 2) {
            HandleLog.logD("checkRealShow gotomain not real show");
            flagRealShow = 0;
            goToMainActivity();
          }
        }
      }, 5000);
    }

  }

  /**
   * Hex-encodes the MD5 of the text's bytes in the default charset. OR-ing with 0x100 makes every
   * byte three hex digits and substring(1,3) keeps the last two, so byte 0x0a gives "10a" and then
   * "0a"; the result is 32 lowercase characters. Returns null only if MD5 is unavailable.
   */
  private String MD5(String text) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] array = md.digest(text.getBytes());
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < array.length; ++i) {
        sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
    }
    return null;
  }

  private void goToMainActivity() {

    if (getIntent() != null) {
      final Uri appLinkData = getIntent().getData();
      // Only a link whose last segment ends in two numeric parts names an article; any other
      // link goes on to the extras below.
      if (appLinkData != null && appLinkData.toString().lastIndexOf("/") != -1
          && appLinkData.toString().matches(".*/[^/]*-\\d{1,9}-\\d{1,9}")) {
        // Rebuild the article id from the slug and its two trailing numbers
        String url = appLinkData.toString();
        String slug = url.substring(url.lastIndexOf("/") + 1);

        // The slug ends in two numeric parts. Example: "abc-def-19-12" gives px=19 and py=12.
        String[] keys = slug.split("-");

        // The pattern allows at most nine digits per part, so both numbers always fit in an int.
        int px = Integer.parseInt(keys[keys.length-2]);
        int py = Integer.parseInt(keys[keys.length-1]);
        // Strips both numbers and their two dashes: "abc-def-19-12" is 13 long, minus 2, 2 and 2,
        // which leaves "abc-def".
        String realSlug = slug.substring(0, slug.length()-keys[keys.length-1].length()-keys[keys.length-2].length()-2);
        String md5 = MD5(TEAMKEY+realSlug);

        // Integer division: px=19 gives (19-5)/14 = 1 and py=12 gives (12-2)/5 = 2, so the id is
        // "1:2:" followed by the hash.
        String articleId = ((px -5)/14 )+ ":" + ((py -2) / 5) + ":" + md5;

        Article article = new Article();
        article.setArticleId(articleId);

        doGoToMainActivity(article);
      } else {
        String articleId = getIntent().getStringExtra("articleId");
        if (!TextUtils.isEmpty(articleId)) {
          Article article = new Article();
          article.setArticleId(articleId);

          doGoToMainActivity(article);
        } else {
          String link = getIntent().getStringExtra("link");
          if (!TextUtils.isEmpty(link)) {
            doGoToMainActivityWithLink(link);
          } else {
            doGoToMainActivity(null);
          }
        }
      }
    } else {
      doGoToMainActivity(null);
    }
  }

  /**
   * Passes the link to the main screen, flagged as coming from a notification.
   */
  private void doGoToMainActivityWithLink(String link) {
    Intent intent = new Intent(this, MainActivity.class);
    intent.putExtra("link", link);
    intent.putExtra("from_notification", true);
    startActivity(intent);
    finish();
  }

  /**
   * Every branch calls finish() so the splash screen is not left on the back stack. A null article
   * opens the main screen, the id "kqxs_live" opens XoSoTrucTiepActivity, and any other id opens
   * ViewArticleActivity with the article and a notification flag.
   */
  private void doGoToMainActivity(Article article) {
    if (article == null) {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    } else {
      if (article.getArticleId().equals("kqxs_live")) {
        startActivity(new Intent(this, XoSoTrucTiepActivity.class));
        finish();
      } else {
        Intent intent = new Intent(this, ViewArticleActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("from_notification", true);
        startActivity(intent);
        finish();
      }
    }
  }
}
