package com.fenrilor.docbao24h.handle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fenrilor.docbao24h.AppManager;
import com.fenrilor.docbao24h.data.DataIOBase;
import com.news.baomoi.docbao24h.vn.R;

public class HandleUpg {
	private static int dialogStyle = R.style.AlertUpdateDialog;
	private static AlertDialog alertDialog = null;

	// Stored data format: flag;title;message;link[;versionCode]
	public static void checkUpdate(Activity activity) {
		try {
			String dataUpdate = DataIOBase.getString(activity, "data_app_key52", "");
			String[] arr = dataUpdate.split(";");
			// With fewer than 4 fields, flag stays 0 and nothing is shown. A non-numeric field
			// throws and the outer catch drops it. Without a fifth field, maxVersionCode 100000 lets
			// nearly any installed version through.
			int flag = 0, maxVersionCode = 100000;
			String title = "", msg = "", linkUpdate = "";
			if (arr.length >= 4) {
				flag = Integer.parseInt(arr[0]);
				title = arr[1];
				msg = arr[2];
				linkUpdate = arr[3];
				if (arr.length >= 5)
					maxVersionCode = Integer.parseInt(arr[4]);
			}
			if (flag == 0) return;
			int versionCode = 1;
			try {
				versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			boolean allow = true;
			// Flag 2 keeps the stored data, so the prompt returns on every call. It has no "no"
			// button, can't be cancelled, and exits the app after opening the link.
			if (flag == 2) {
				allow = true;
			} else {
				// Other flags clear the data, so they show at most once. They are skipped when
				// versionCode exceeds maxVersionCode, e.g. 40 skips 41 but shows 40.
				DataIOBase.setString(activity, "data_app_key52", "");   // clear part
				if (versionCode > maxVersionCode) {
					allow = false;
				}
			}
			if (!allow) return;
			// The static field stops dialogs from stacking, and the dismiss listener clears it. A
			// dialog whose activity was destroyed (e.g. rotated) is replaced.
			if (alertDialog == null || alertDialog.getOwnerActivity().isDestroyed()) {
				final String link = linkUpdate;
				final int flagUpdate = flag;
				AlertDialog.Builder adb = new AlertDialog.Builder(activity, dialogStyle)
						.setTitle(title)
						.setMessage(msg)
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
									updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(updateIntent);
								} catch (Exception e) {
								}

								if (flagUpdate != 2) {
									dialog.cancel();
								} else {
									AppManager.cleanApp();
								}
							}
						});
				if (flag == 2) {
					adb.setIcon(android.R.drawable.ic_dialog_alert);
					adb.setCancelable(false);
				} else {
					adb.setNegativeButton(android.R.string.no, null);
					adb.setCancelable(true);
				}

				alertDialog = adb.show();
				alertDialog.setOwnerActivity(activity);
				alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						alertDialog = null;
					}
				});
			} else {
				if (!alertDialog.isShowing()) {
					alertDialog.show();
				}
			}
		} catch (Exception e) {
		}
	}
}
