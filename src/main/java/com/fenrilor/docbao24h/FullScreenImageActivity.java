/*
 * Shows an article's images in a swipeable full-screen pager that opens on the image the caller
 * tapped, with close and download buttons. onCreate reads the "article" and "url" extras, builds
 * FullScreenImageAdapter from the article's image list, links a CircleIndicator to the pager and
 * picks the starting page. Without an article or an image list it finishes at once. The download
 * button takes the image under the current page and hands its URL and file name to downloadFile,
 * which queues it with the system DownloadManager.
 */
package com.fenrilor.docbao24h;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrilor.docbao24h.adapter.FullScreenImageAdapter;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.ImageInArticle;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class FullScreenImageActivity extends Activity {

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.button_close)
    ImageButton mCloseButton;
    @BindView(R.id.button_download)
    ImageButton mDownloadButton;


    private FullScreenImageAdapter mAdapter;
    private Article mArticle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        // The article must arrive in the intent as a Serializable; a missing extra yields null and
        // takes the finish() branch below.
        mArticle = (Article) intent.getSerializableExtra("article");
        if (mArticle != null && mArticle.getListimage() != null) {
            mAdapter = new FullScreenImageAdapter(this, mArticle.getListimage());
            final List<ImageInArticle> listImages = mArticle.getListimage();

            mViewPager.setAdapter(mAdapter);
            CircleIndicator circleIndicator = findViewById(R.id.indicator);
            circleIndicator.setViewPager(mViewPager);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Any scroll movement makes both buttons visible again; the other two page
                    // callbacks do nothing.
                    showHideButton(true);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The starting page is the first image whose trimmed URL equals the trimmed "url"
            // extra, so stray spaces on either side don't matter; with no match the pager stays on
            // page 0. Example: images "a/1.jpg" and "a/2.jpg" with the extra " a/2.jpg " give
            // position 1.
            int currentPos = 0;
            for (int i = 0; i < listImages.size(); i++) {
                if (url.trim().equals(listImages.get(i).getUrl().trim())) {
                    currentPos = i;
                    break;
                }
            }
            mViewPager.setCurrentItem(currentPos);
            mDownloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the image at the pager's position at click time, not the one the
                    // screen opened with. The file name is everything after the last slash, so
                    // "a/b/p.jpg" gives "p.jpg"; a URL with no slash gives lastIndexOf -1, and the
                    // whole URL becomes the name.
                    String url = listImages.get(mViewPager.getCurrentItem()).getUrl();
                    int i = url.lastIndexOf("/");
                    String fileName = url.substring(i + 1, url.length());
                    // Failures while building or queuing the request are caught here and reported
                    // with a short toast instead of ending the activity.
                    try {
                        downloadFile(url, fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FullScreenImageActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(FullScreenImageActivity.this, "Không thể tải ảnh", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } else {
            finish();
        }

        // Set after the branch, so the listener is attached even when finish() was already called
        // above.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Queues one download and returns as soon as the request is enqueued; the transfer itself runs
     * in the system download service. The file lands in this app's external files directory under
     * the Downloads folder with the given name, and the notification stays visible while
     * downloading and after completion. The Request constructor throws IllegalArgumentException
     * for URIs that aren't http or https, and the caller's catch turns that into the toast.
     */
    public void downloadFile(String url, String name) {
        Uri downloadUri = Uri.parse(url);
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setTitle("Tải ảnh");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, name);
        mgr.enqueue(request);
    }

    /**
     * Shows or hides both buttons together; GONE rather than INVISIBLE, so hidden buttons take no
     * layout space.
     */
    public void showHideButton(boolean show) {

        if (show) {
            mCloseButton.setVisibility(View.VISIBLE);
            mDownloadButton.setVisibility(View.VISIBLE);
        } else {
            mCloseButton.setVisibility(View.GONE);
            mDownloadButton.setVisibility(View.GONE);
        }

    }

}
