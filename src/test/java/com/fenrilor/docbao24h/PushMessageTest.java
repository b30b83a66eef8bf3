package com.fenrilor.docbao24h;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.docbao24h.data.DataLoader;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.OnNewDataEvent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages: a RemoteMessage handed to the app's messaging service (the one its manifest
 * declares for com.google.firebase.MESSAGING_EVENT) as Firebase does, off the main thread.
 */
public class PushMessageTest extends AppTest {

    private static final String TITLE = "TP.HCM mở rộng giờ chạy xe buýt";
    private static final String COVER = "http://static.newsfeed.example/img/cover/a-1-1-0.png";

    /** An articleId message on a started screen: the dialog, whose OK opens the article. */
    @Test
    public void articleMessageOnAStartedScreenShowsTheDialog() throws Exception {
        MainActivity main = startApp().get();
        deliver(message("articleId", "a-1-1-0", "title", TITLE, "body", "Tin mới", "cover", COVER));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(TITLE, text(dialog.findViewById(R.id.text_title)));
        dialog.findViewById(R.id.button_ok).performClick();
        assertOpensArticle(shadowOf(main).getNextStartedActivity());
    }

    /** The dialog comes once per article in a process, however many screens are started. */
    @Test
    public void dialogShownOncePerArticle() throws Exception {
        MainActivity main = startApp().get();
        launch(HistoryArticleActivity.class, new Intent(main, HistoryArticleActivity.class));
        deliver(message("articleId", "a-1-1-6", "title", TITLE));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();

        deliver(message("articleId", "a-1-1-6", "title", TITLE));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        deliver(message("articleId", "a-1-1-12", "title", TITLE));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /** With no started screen: the notification on channel_docbao, whose tap opens the article. */
    @Test
    public void articleMessageWithNoStartedScreenShowsTheNotification() throws Exception {
        ActivityController<MainActivity> main = startApp();
        main.pause().stop();
        deliver(message("articleId", "a-1-1-0", "title", TITLE, "body", "Tin mới", "cover", COVER));

        Context app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("channel_docbao", notification.getChannelId());
        View content = notification.contentView.apply(app, null);
        assertEquals(TITLE, text(content.findViewById(R.id.text_title)));
        assertEquals("Tin mới", text(content.findViewById(R.id.text_body)));
        assertNotNull("the cover", ((ImageView) content.findViewById(R.id.image_icon)).getDrawable());

        notification.contentIntent.send();
        ActivityController<? extends Activity> tapped = open(shadowOf((Application) app).getNextStartedActivity());
        assertTrue(tapped.get() instanceof MainActivity);
        assertOpensArticle(shadowOf(tapped.get()).getNextStartedActivity());
    }

    /**
     * A link message (its notification part's body is the dialog's text, else its data body): the
     * dialog, whose OK opens the link in the in-app browser with its one ad row.
     */
    @Test
    public void linkMessageShowsTheDialogThatOpensTheBrowser() throws Exception {
        MainActivity main = startApp().get();
        String link = "http://static.newsfeed.example/page/khuyen-mai.html";
        deliver(message("link", link, "title", "Đọc báo 24h", "gcm.n.e", "1", "gcm.n.body", "Ưu đãi cuối tuần"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ưu đãi cuối tuần", text(dialog.findViewById(R.id.text_title)));
        assertEquals(View.GONE, dialog.findViewById(R.id.image_cover).getVisibility());
        dialog.findViewById(R.id.button_ok).performClick();
        ActivityController<? extends Activity> browser = open(shadowOf(main).getNextStartedActivity());
        assertEquals(link, shadowOf((WebView) browser.get().findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(1, ((RecyclerView) browser.get().findViewById(R.id.recyclerViewAds)).getAdapter().getItemCount());
        browser.pause().stop().destroy(); // the user leaves it, which clears its ad flag

        // a data-only message (no notification part): its data body is the text
        deliver(message("link", link + "?tuan=2", "title", "Đọc báo 24h", "body", "Quà tặng tuần sau"));
        assertEquals("Quà tặng tuần sau", text(ShadowDialog.getLatestDialog().findViewById(R.id.text_title)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void assertOpensArticle(Intent intent) {
        assertEquals(ViewArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a-1-1-0", ((Article) intent.getSerializableExtra("article")).getArticleId());
    }

    /** The message as FCM hands it over: the intent's extras, keys and values. */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle extras = new Bundle();
        extras.putString("from", "/topics/all_new");
        for (int i = 0; i < keysAndValues.length; i += 2) extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(extras);
    }

    /**
     * Starts the service the manifest declares and hands it the message on a worker thread. First
     * stops listening for the screens Android would have stopped: finished ones (Robolectric runs
     * no lifecycle after finish()) and those of earlier tests in this JVM (a new process has none).
     */
    private static void deliver(RemoteMessage message) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object screen : new ArrayList<>(subscribers.keySet())) {
            if (screen instanceof BaseActivity && (((BaseActivity) screen).isFinishing()
                    || ((BaseActivity) screen).getApplication() != app)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(1, services.size());
        FirebaseMessagingService service = Robolectric.buildService(
                Class.forName(services.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class)).create().get();
        AtomicReference<Throwable> failed = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                service.onMessageReceived(message);
            } catch (Throwable t) {
                failed.set(t);
            }
        });
        worker.start();
        worker.join(30_000);
        if (failed.get() != null) throw new AssertionError(failed.get());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tap when the app is not running: a new process whose first screen is MainActivity. The
     * site tree and the sponsored items are the Remote Config defaults an earlier process stored.
     */
    @Test
    public void notificationTapInANewProcessOpensTheArticle() throws Exception {
        startApp().pause().stop().destroy();
        // the process dies: its singletons go, the app's storage stays
        ReflectionHelpers.setStaticField(FirebaseRemoteConfig.class, "sInstance", null);
        ReflectionHelpers.setField(AppManager.getInstance(), "mFirRemoteConfig", null);
        ReflectionHelpers.setStaticField(DataLoader.class, "sWebsites", null);
        Application app = RuntimeEnvironment.getApplication();
        ((MyApplication) app).mTinTaiTroList = null;
        DataEvents events = new DataEvents();
        EventBus.getDefault().register(events);
        try {
            deliver(message("articleId", "a-1-1-0", "title", TITLE, "body", "Tin mới"));
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getAllNotifications().get(0).contentIntent.send();
            MainActivity main = (MainActivity) open(shadowOf(app).getNextStartedActivity()).get();
            waitUntil("the tabs", () -> {
                assertTrue("OnNewDataEvent posted again and again", events.posts < 100);
                SmartTabLayout tabs = (SmartTabLayout) shown(main, R.id.viewpagertab);
                return tabs != null && tabs.getTabAt(0) != null;
            });
            NewsListTest.shownList(main);

            RecyclerView list = open(shadowOf(main).getNextStartedActivity()).get().findViewById(R.id.recyclerView);
            waitUntil("the article's text", () -> list.getAdapter().getItemCount() > 5);
            List<String> rows = ArticleScreenTest.rowTexts(list);
            assertTrue(rows.get(0), rows.get(0).startsWith(TITLE + " | Báo Sáng Mai | "));
            assertTrue(rows.contains("Theo ghi nhận của phóng viên, không khí tại hiện trường khá sôi động ngay từ sáng sớm."));
            assertTrue(rows.contains("Ưu đãi 30% gói cước Internet gia đình | Tài trợ | Mạng Viễn thông Xanh"));
            assertTrue("OnNewDataEvent posted again and again", events.posts < 100);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Counts the OnNewDataEvent posts; from the 100th on it stops their delivery, so a reload loop ends. */
    public static class DataEvents {
        int posts;

        @Subscribe(priority = 1)
        public void onEvent(OnNewDataEvent event) {
            if (++posts >= 100) EventBus.getDefault().cancelEventDelivery(event);
        }
    }
}
