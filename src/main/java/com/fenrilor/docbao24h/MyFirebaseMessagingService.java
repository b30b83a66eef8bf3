/*
 * Turns incoming Firebase data messages into in-app events or notifications. A message with an
 * articleId becomes an Article, which is posted on EventBus when a subscriber exists and is
 * otherwise shown as a custom notification that opens MainActivity. A message with a link but no
 * articleId is posted as OnPushLinkEvent only when a subscriber exists, and is otherwise dropped.
 * Messages with no data, or with none of the four keys, do nothing.
 */
package com.fenrilor.docbao24h;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.OnPushArticleEvent;
import com.fenrilor.docbao24h.model.OnPushLinkEvent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "ffff";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());

            Map<String, String> data = remoteMessage.getData();
            // Any one of the four keys passes this check. articleId is tested before link, so a
            // message with both is treated as an article. One with only title or body passes but
            // produces nothing.
            if (data.containsKey("articleId")
                    || data.containsKey("link")
                    || data.containsKey("title")
                    || data.containsKey("body")) {

                String articleId = data.get("articleId");
                String link = data.get("link");
                String title = data.get("title");
                String body = data.get("body");

                Log.e(TAG, "article id " + articleId);

                // The cover URL is read here, and a missing "cover" key leaves it null, so no
                // image is fetched later.
                if (articleId != null) {
                    Article article = new Article();
                    article.setArticleId(articleId);
                    article.setTitle(title);
                    article.setCoverUrl(data.get("cover"));
                    showNotification(articleId, title, body, article);
                } else if(link != null) {
                    // For link messages the dialog's title is the notification body; a data-only
                    // message has no notification part, so its data body is taken.
                    String dialogTitle = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : body;

                    if (EventBus.getDefault().hasSubscriberForEvent(OnPushLinkEvent.class)) {
                        OnPushLinkEvent onPushLinkEvent = new OnPushLinkEvent(link, dialogTitle);
                        EventBus.getDefault().post(onPushLinkEvent);
                    }
                }
            }

        }
    }

    private void showNotification(String articleId, String title, String body, Article article) {
        // When a screen is subscribed, the article goes there as an event instead of becoming a
        // notification.
        if (EventBus.getDefault().hasSubscriberForEvent(OnPushArticleEvent.class)) {
            article.setTitle(title);
            OnPushArticleEvent onPushArticleEvent = new OnPushArticleEvent(article);
            EventBus.getDefault().post(onPushArticleEvent);
        } else {
            // The millisecond clock is narrowed to its low 32 bits. For example, 1000000000000
            // becomes -727379968. The result serves as both the notification id and the
            // PendingIntent request code, so separate notifications keep separate intents.
            int notifyId = (int) (new Date()).getTime();
            RemoteViews remoteViewSmall = new RemoteViews(getPackageName(), R.layout.notification_small);
            RemoteViews remoteViewBig = new RemoteViews(this.getPackageName(), R.layout.notification_big);

            remoteViewSmall.setTextViewText(R.id.text_title, article.getTitle());
            remoteViewSmall.setTextViewText(R.id.text_body, body);

            remoteViewBig.setTextViewText(R.id.text_title, article.getTitle());
            remoteViewBig.setTextViewText(R.id.text_body, body);

            Bitmap icon = null;

            try {
                if (article.getCoverUrl() != null) {
                    // Picasso's get() loads synchronously, so this call blocks the thread handling
                    // the message until the image arrives.
                    icon = Picasso.get().load(article.getCoverUrl()).get();
                }

                if (icon != null) {
                    remoteViewSmall.setImageViewBitmap(R.id.image_icon, icon);
                    remoteViewBig.setImageViewBitmap(R.id.image_icon, icon);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("article", article);
            // With CLEAR_TOP and SINGLE_TOP, a MainActivity already on top receives the intent
            // through onNewIntent instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Android 12+ takes no PendingIntent without a mutability flag (target SDK 34).
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent;

            pendingIntent = PendingIntent.getActivity(this, notifyId, intent, flags);

            // The channel must already exist, because on Android 8 and later a notification posted
            // to an unknown channel is not shown.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, MainActivity.CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                            .setCustomContentView(remoteViewSmall)
                            .setCustomBigContentView(remoteViewBig)
                            .setContentIntent(pendingIntent)
                            .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setGroup("com.fenrilor.docbao24h.notification")
                            .setAutoCancel(true);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            notificationManager.notify(notifyId, mBuilder.build());
        }
    }
}
