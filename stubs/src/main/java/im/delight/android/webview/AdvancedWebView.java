/* Stand-in for AdvancedWebView (im.delight.android.webview), which no registry serves: an
 * android WebView with the listener and lifecycle calls the app makes. Written from the app's
 * calls. */
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView whose page events go to a Listener (setListener installs a WebViewClient that
 * forwards onPageStarted, onPageFinished and main-frame errors); onDestroy releases the view.
 */
public class AdvancedWebView extends WebView {

    /** The page events of an AdvancedWebView. */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    private Listener listener;

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Activity activity, final Listener listener) {
        this.listener = listener;
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (AdvancedWebView.this.listener != null) {
                    AdvancedWebView.this.listener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (AdvancedWebView.this.listener != null) {
                    AdvancedWebView.this.listener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (AdvancedWebView.this.listener != null && request.isForMainFrame()) {
                    AdvancedWebView.this.listener.onPageError(error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
    }

    /** Called from the activity's onDestroy: stops loading and destroys the view. */
    public void onDestroy() {
        listener = null;
        stopLoading();
        destroy();
    }
}
