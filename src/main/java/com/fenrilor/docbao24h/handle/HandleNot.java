/*
 * Builds and posts one system notification from a pushed title, text and link, downloading
 * optional icon images first on a background thread. A BroadcastReceiver creates it with its
 * PendingResult and calls execute with two image URLs. doInBackground fetches the bitmaps, and
 * onPostExecute calls notifyApp on the main thread and only then finishes the PendingResult.
 * notifyApp turns the link and openType into the tap intent, sets up the channel on Android O and
 * later, and picks icons and style from what downloaded. hasLinkUrl can be set by the link or by
 * either image URL, and it steers the title fallback, the icons and the channel badge.
 */
package com.fenrilor.docbao24h.handle;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.fenrilor.docbao24h.AppManager;
import com.fenrilor.docbao24h.R;
import com.fenrilor.docbao24h.util.DeviceUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class HandleNot extends AsyncTask<String, Integer, String> {
	private static int appNameRes = R.string.app_name;
	private static int launcherIconRes = R.mipmap.ic_launcher;
	private static int smallIconRes = R.drawable.handle_background;
	private static int defaultLargeIconRes = R.drawable.handle_large;
	/**
	 * The same id is used to create the channel and to build the notification, so the two must
	 * stay equal.
	 */
	private static final String channelId = "we_channel_notify";
	private Context context;
	private BroadcastReceiver.PendingResult pendingResult;
	private NotificationManager notificationManager;
	private String title;
	private String content;
	private String link;
	private Bitmap largeIcon, bigPicture;
	private boolean hasLinkUrl = false;
	private int openType = 0;   // 0 open link externally, 1 open link in app, 2 open article in app

	public HandleNot(Context context, BroadcastReceiver.PendingResult pendingResult, String title, String content, String link) {
		super();
		this.context = context;
		this.pendingResult = pendingResult;
		this.title = title;
		this.content = content;
		this.link = link;
		// A link needs more than 2 characters to count; "ab" does not.
		if (link != null && link.length() > 2) {
			hasLinkUrl = true;
		} else {
			hasLinkUrl = false;
		}
		this.openType = 0;
	}

	public HandleNot(Context context, BroadcastReceiver.PendingResult pendingResult, String title, String content, String link, int openType) {
		super();
		this.context = context;
		this.pendingResult = pendingResult;
		this.title = title;
		this.content = content;
		this.link = link;
		if (link != null && link.length() > 2) {
			hasLinkUrl = true;
		} else {
			hasLinkUrl = false;
		}
		this.openType = openType;
	}

	// imageUrls[0] is the large icon url, imageUrls[1] the big picture url
	@Override
	protected String doInBackground(String... imageUrls) {
		if (imageUrls != null && imageUrls.length == 2) {
			largeIcon = null;
			bigPicture = null;
			// A URL of 2 characters or fewer means no image. A usable URL sets hasLinkUrl even if
			// the download fails, and a failed download leaves the bitmap null, so notifyApp falls
			// back to a bundled icon.
			if (imageUrls[0].length() > 2) {
				try {
					hasLinkUrl = true;
					URL url = new URL(imageUrls[0]);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream input = connection.getInputStream();
					largeIcon = BitmapFactory.decodeStream(input);
					input.close();
					connection.disconnect();
				} catch (Exception e) {
				}
			}
			if (imageUrls[1].length() > 2) {
				try {
					hasLinkUrl = true;
					URL url = new URL(imageUrls[1]);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream input = connection.getInputStream();
					bigPicture = BitmapFactory.decodeStream(input);
					input.close();
					connection.disconnect();
				} catch (Exception e) {
				}
			}
		}

		// The result is unused, because onPostExecute reads the bitmaps from the fields.
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			notifyApp();
			// A null PendingResult is allowed and simply skipped.
			if (pendingResult != null) {
				pendingResult.finish();
			}
		} catch (Exception ignore) {
		}
	}

	public void notifyApp() {
		try {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			PendingIntent contentIntent = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// setupChannel uses notificationManager, so the manager must be fetched first, as
				// the line above does.
				setupChannel(context, hasLinkUrl);
			}
			// The app name fills in only when there is neither a title nor a link or image URL, so
			// with a link the title may stay empty.
			if ((title == null || title.length() == 0) && !hasLinkUrl) {
				title = context.getResources().getString(appNameRes);
			}
			if (link != null && link.length() > 2) {
				boolean errorOpen = false;
				Intent notifyIntent = null;
				if (openType == 0) {
					if (!link.contains("http")) {
						if (link.contains("fb:")) {
							if (DeviceUtil.isAppInstall(context, "com.facebook.katana")) {
								notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
								notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							} else {
								errorOpen = true;
							}
						} else if (link.contains("pkg:")) {
							String uriStr = link.substring(4);
							Uri uri = Uri.parse("market://details?id=" + uriStr);
							notifyIntent = new Intent(Intent.ACTION_VIEW, uri);
							notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						} else {
							if (DeviceUtil.isAppInstall(context, "com.google.android.youtube")) {
								notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + link));
								notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							} else {
								errorOpen = true;
							}
						}
					} else if (link.contains("//play.google.com/store/apps/details?id=")) {
						String uriStr = link.substring(link.indexOf("=") + 1);
						Uri uri = Uri.parse("market://details?id=" + uriStr);
						notifyIntent = new Intent(Intent.ACTION_VIEW, uri);
						notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else {
						errorOpen = true;
					}
				} else {
					// openType 1 and 2 open SplashActivity with the link as "link" or "articleId";
					// any other non-zero value opens it with no extra.
					Class<?> splashClass = Class.forName("com.fenrilor.docbao24h.SplashActivity");
					notifyIntent = new Intent(AppManager.getAppContext(), splashClass);
					if (openType == 1) {
						notifyIntent.putExtra("link", link);
					} else if (openType == 2) {
						notifyIntent.putExtra("articleId", link);
					}
					notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				// Every case above that had no app to open it, and any http link that is not a
				// store page, ends here as a view intent aimed at Chrome.
				if (errorOpen || notifyIntent == null) {
					notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
					notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String chromePkg = "com.android.chrome";
					notifyIntent.setPackage(chromePkg);
				}
				// A request code of its own per notification keeps each one's extras: with a shared
				// code and FLAG_UPDATE_CURRENT, newer extras would replace those of notifications
				// still on screen.
				contentIntent = PendingIntent.getActivity(context, new Random().nextInt(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} else {
				Class<?> splashClass = Class.forName("com.fenrilor.docbao24h.SplashActivity");
				Intent notifyIntent = new Intent(context, splashClass);
				// Without a link, every such notification shares request code 0 and the same
				// intent.
				contentIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			}
			// A random id keeps each notification separate rather than replacing the one before,
			// apart from a rare repeated value.
			int id = new Random().nextInt();
			Notification notification = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Notification.Builder nBuilder = new Notification.Builder(context, channelId)
						.setSmallIcon(smallIconRes)
						.setContentTitle(title)
						.setContentText(content);
				// The large icon is the downloaded one if present, then the bundled default when a
				// link or image URL was given, then the launcher icon.
				if (largeIcon != null) {
					nBuilder.setLargeIcon(largeIcon);
				} else if (hasLinkUrl) {
					nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), defaultLargeIconRes));
				} else {
					nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), launcherIconRes));
				}
				// With a downloaded big picture, the expanded view shows it with content as the
				// summary, plus the large icon or the bundled default when none downloaded.
				if (bigPicture != null) {
					Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
					bigPictureStyle.bigPicture(bigPicture);
					if (largeIcon != null) {
						bigPictureStyle.bigLargeIcon(largeIcon);
					} else {
						bigPictureStyle.bigLargeIcon(BitmapFactory.decodeResource(context.getResources(), defaultLargeIconRes));
					}
					bigPictureStyle.setSummaryText(content);
					nBuilder.setStyle(bigPictureStyle);
				}
				notification = nBuilder.build();
			} else {
				// Before Android O there are no channels, so the builder takes no channel id; the
				// rest mirrors the branch above.
				Notification.Builder nBuilder = new Notification.Builder(context)
						.setSmallIcon(smallIconRes)
						.setContentTitle(title)
						.setContentText(content);
				if (largeIcon != null) {
					nBuilder.setLargeIcon(largeIcon);
				} else if (hasLinkUrl) {
					nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), defaultLargeIconRes));
				} else {
					nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), launcherIconRes));
				}
				if (bigPicture != null) {
					Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
					bigPictureStyle.bigPicture(bigPicture);
					if (largeIcon != null) {
						bigPictureStyle.bigLargeIcon(largeIcon);
					} else {
						bigPictureStyle.bigLargeIcon(BitmapFactory.decodeResource(context.getResources(), defaultLargeIconRes));
					}
					bigPictureStyle.setSummaryText(content);
					nBuilder.setStyle(bigPictureStyle);
				}
				notification = nBuilder.build();
			}
			if (contentIntent != null) {
				notification.contentIntent = contentIntent;
			}
			// Hide the small icon shown at the right of the large icon
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				String frameworkPackage = android.R.class.getPackage().getName();
				// getIdentifier returns 0 when the framework has no view named right_icon, and
				// then the step is skipped.
				int rightIconId = context.getResources().getIdentifier("right_icon", "id", frameworkPackage);
				if (rightIconId != 0) {
					try {
						// Each view may be null, and each is changed in its own try so that one
						// failure does not skip the others.
						if (notification.contentView != null) {
							notification.contentView.setViewVisibility(rightIconId, View.INVISIBLE);
						}
					} catch (Exception e) {
					}
					try {
						if (notification.headsUpContentView != null) {
							notification.headsUpContentView.setViewVisibility(rightIconId, View.INVISIBLE);
						}
					} catch (Exception e) {
					}
					try {
						if (notification.bigContentView != null) {
							notification.bigContentView.setViewVisibility(rightIconId, View.INVISIBLE);
						}
					} catch (Exception e) {
					}
				}
			}
			// AUTO_CANCEL removes the notification when tapped. On Android O and later, lights and
			// sound come from the channel rather than these defaults.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_SOUND;

			notificationManager.notify(id, notification);
		} catch (Exception e) {
		}
	}

	private void setupChannel(Context appContext, boolean hasLinkUrl) {
		CharSequence name = "We_News";
		String description = "We_News";
		// IMPORTANCE_HIGH lets the notification show as heads-up.
		int importance = NotificationManager.IMPORTANCE_HIGH;
		NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);
		notificationChannel.setDescription(description);
		notificationChannel.enableLights(true);
		notificationChannel.setLightColor(Color.parseColor("#FF0000"));
		notificationChannel.enableVibration(true);
		// Android keeps most settings of a channel once it is created, so the badge choice made at
		// the first creation holds for later calls with this id.
		if (hasLinkUrl) {
			notificationChannel.setShowBadge(false);
		}
		if (notificationManager != null) {
			notificationManager.createNotificationChannel(notificationChannel);
		}
	}
}
