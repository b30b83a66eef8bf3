package com.fenrilor.docbao24h;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.ArticleData;
import com.google.gson.Gson;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import newsserver.NewsServer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs under Robolectric (its host here) against the stand-in
 * news server, which start() brings up and points the JVM's proxy settings at before the
 * application builds its HTTP client. Also holds the steps the tests share: starting the app from
 * its launcher, opening the screens it starts, finding rows and texts on screen, tapping a sheet's
 * item, reading the server's answers and answering some requests in its place (Front).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startNewsServer() throws Exception {
        NewsServer.start();
    }

    /**
     * Does the host's part that Robolectric leaves out: Android creates the content providers of
     * the manifest when the process starts (Firebase's and Picasso's initialise their libraries).
     */
    @Before
    public void installContentProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
    }

    /**
     * A new process starts with ButterKnife's click debouncer open. Its flag is static and only
     * reopens from a main-looper task, which Robolectric drops when a test ends right after a
     * bound click; the next test would then lose its first bound click.
     */
    @Before
    public void openClickDebouncer() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Lets the app's clock run (main looper tasks, delayed ones included) while its worker threads
     * and the server answer, until the condition holds; fails after 60 s of real time.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock and threads run for this much real time. */
    static void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(millis + " ms", () -> System.currentTimeMillis() >= end);
    }

    static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /** Creates, starts and resumes the activity, and makes its window visible. */
    public static <T extends Activity> T launch(Class<T> cls, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Starts the app from its launcher (SplashActivity) through to MainActivity, shown. */
    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> startApp() {
        return (ActivityController<MainActivity>) open(splashRoute(LAUNCHER));
    }

    /** Runs SplashActivity on the intent until it starts the next screen; returns that intent. */
    static Intent splashRoute(Intent intent) {
        Activity splash = launch(SplashActivity.class, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        waitUntil("the splash screen to open the next one", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue("splash finished", splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Creates, starts, resumes and shows the screen an intent names, as Android does. */
    static ActivityController<? extends Activity> open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates and shows the screen the activity started last. */
    static Activity follow(Activity from) {
        return open(shadowOf(from).getNextStartedActivity()).get();
    }

    /** The view with the id that is on screen (in a pager's current page, an open drawer), or null. */
    static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    static View shown(View root, int id) {
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) return null;
        if (root.getId() == id) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The list's row at the position, scrolled into view (again if focus scrolls it away). */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitUntil("row " + position, () -> {
            holder[0] = list.findViewHolderForAdapterPosition(position);
            if (holder[0] == null) list.scrollToPosition(position);
            return holder[0] != null;
        });
        return holder[0];
    }

    static View row(RecyclerView list, int position) {
        return holder(list, position).itemView;
    }

    /** Taps the item of the sheet or dialog shown last that reads the text. */
    static void tapSheetItem(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        View item = find(sheet.getWindow().getDecorView(), text);
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The stand-in server's answer to an API path (e.g. "articles/getAllPush?last=-1"), asked directly. */
    static String fetch(String path) throws IOException {
        Request request = new Request.Builder().url("http://api.newsfeed.example/newsfeed/api/v1.0/" + path).build();
        try (Response response = standIn().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** A client of the stand-in server itself, whatever proxy the JVM is set to. */
    static OkHttpClient standIn() {
        int port = Integer.parseInt(System.getProperty("newsserver.ports").split(",")[0]);
        return new OkHttpClient.Builder().proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port))).build();
    }

    /** The articles the stand-in server lists at the API path. */
    static List<Article> serverArticles(String path) throws IOException {
        return new Gson().fromJson(fetch(path), ArticleData.class).getData().getArticles();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, false, out);
        return out;
    }

    /**
     * The texts a user sees on the screen, in layout order: shown and with some part inside the
     * window (pages of a pager other than the current one, and a closed drawer, lie outside it).
     */
    static List<String> textsOnScreen(View view) {
        List<String> out = new ArrayList<>();
        collect(view, true, out);
        return out;
    }

    static List<String> textsOnScreen(Activity activity) {
        return textsOnScreen(activity.getWindow().getDecorView());
    }

    private static void collect(View view, boolean onScreen, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || onScreen && (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), onScreen, out);
            }
        }
    }

    /**
     * Stands before the stand-in server as the JVM's http proxy while open: it answers the requests
     * its function answers (non-null) and hands all others on to the stand-in.
     */
    static final class Front implements AutoCloseable {
        private final MockWebServer server = new MockWebServer();
        private final String standInPort = System.getProperty("http.proxyPort");

        Front(Function<HttpUrl, MockResponse> answer) throws Exception {
            OkHttpClient standIn = standIn();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    HttpUrl url = HttpUrl.parse(request.getRequestLine().split(" ")[1]);
                    MockResponse own = answer.apply(url);
                    if (own != null) return own;
                    try (Response r = standIn.newCall(new Request.Builder().url(url).build()).execute()) {
                        return new MockResponse().setResponseCode(r.code()).setBody(new okio.Buffer().write(r.body().bytes()));
                    } catch (java.io.IOException e) {
                        return new MockResponse().setResponseCode(502);
                    }
                }
            });
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            proxyThrough(String.valueOf(server.getPort()));
        }

        @Override
        public void close() throws Exception {
            proxyThrough(standInPort);
            server.shutdown();
        }

        /**
         * okhttp hands a pooled connection on to a later request of the same host whatever proxy
         * made it: the app's calls end first (the main looper stands still meanwhile, so none
         * starts), then the port changes and the idle connections go.
         */
        private static void proxyThrough(String port) throws InterruptedException {
            OkHttpClient app = AndroidNetworking.getClient();
            long end = System.currentTimeMillis() + 60_000;
            while (app.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(20);
            System.setProperty("http.proxyPort", port);
            app.connectionPool().evictAll();
        }
    }
}
