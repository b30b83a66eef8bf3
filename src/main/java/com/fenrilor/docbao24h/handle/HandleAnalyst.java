/*
 * Counts app runs by kind in persistent storage through DataIOBase and reports them to Firebase
 * Analytics at most once per calendar day. countrunapp and countRunreal bump a counter and then
 * call checkLog. On the first call of a new day of the year, checkLog logs three events, and each
 * of those methods reads its counters into a Bundle and resets them to zero. Every method swallows
 * its exceptions, so a storage or analytics failure loses that count or event silently.
 * getDeviceName builds a display name from the build properties.
 */
package com.fenrilor.docbao24h.handle;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrilor.docbao24h.data.DataIOBase;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

public class HandleAnalyst {
	/**
	 * Logs an event with no parameters, passing keylog straight through as the event name.
	 */
	public static void logFir(Context appContext, String keylog) {
		try {
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
			mFirebaseAnalytics.logEvent(keylog, null);
		} catch (Exception e) {
		}
	}

	public static void countrunapp(Context appContext, int typeshow) {
		try {
			// Only kinds 0, 1 and 2 have counters; any other value stores nothing but still
			// reaches checkLog.
			if (typeshow == 0) {
				int num = DataIOBase.getInt(appContext, "mem_count_type0", 0);
				DataIOBase.setInt(appContext, "mem_count_type0", num + 1);
			} else if (typeshow == 1) {
				int num = DataIOBase.getInt(appContext, "mem_count_type1", 0);
				DataIOBase.setInt(appContext, "mem_count_type1", num + 1);
			} else if (typeshow == 2) {
				int num = DataIOBase.getInt(appContext, "mem_count_type2", 0);
				DataIOBase.setInt(appContext, "mem_count_type2", num + 1);
			}
			checkLog(appContext);
		} catch (Exception e) {
		}
	}

	public static void countRunreal(Context appContext, int typeReal) {
		try {
			// The key is built from typeReal, e.g. 3 gives "mem_run_real_3". logeventApprunreal
			// reads and resets only 0 to 5 and 100, so counters for other values keep growing.
			int num = DataIOBase.getInt(appContext, "mem_run_real_" + typeReal, 0);
			DataIOBase.setInt(appContext, "mem_run_real_" + typeReal, num + 1);
			checkLog(appContext);
		} catch (Exception e) {
		}
	}

	// Collects the stored counters once per day of the year
	private static void checkLog(Context appContext) {
		try {
			Calendar cal = Calendar.getInstance();
			int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
			// The default -1 matches no day of the year, so the first call ever always logs. Only
			// the day of the year is compared, not the year.
			int oldday = DataIOBase.getInt(appContext, "mem_day_4_log", -1);
			boolean lognew = (oldday != dayOfYear);
			if (lognew) {
				// The day is stored before the events are sent, and each sender catches its own
				// errors, so a failed send is not retried that day.
				DataIOBase.setInt(appContext, "mem_day_4_log", dayOfYear);
				logeventApprunBegin(appContext);
				logeventApprun(appContext);
				logeventApprunreal(appContext);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the type 0 and type 1 counters into params, resets both to zero and logs params.
	 */
	public static void logeventApprun(Context appContext) {
		try {
			Bundle params = new Bundle();
			int num0 = DataIOBase.getInt(appContext, "mem_count_type0", 0);
			int num1 = DataIOBase.getInt(appContext, "mem_count_type1", 0);
			DataIOBase.setInt(appContext, "mem_count_type0", 0);
			DataIOBase.setInt(appContext, "mem_count_type1", 0);
			params.putInt("count_ads", num0);
			params.putInt("count_web", num1);
			FirebaseAnalytics.getInstance(appContext).logEvent("apprun", params);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the type 2 counter into params, resets it to zero and logs params.
	 */
	public static void logeventApprunBegin(Context appContext) {
		try {
			Bundle params = new Bundle();
			int num0 = DataIOBase.getInt(appContext, "mem_count_type2", 0);
			DataIOBase.setInt(appContext, "mem_count_type2", 0);
			params.putInt("call_show", num0);
			FirebaseAnalytics.getInstance(appContext).logEvent("apprun_begin", params);
		} catch (Exception e) {
		}
	}

	public static void logeventApprunreal(Context appContext) {
		try {
			Bundle params = new Bundle();
			// Counters 0 to 5 map to fixed parameter names, and counter 100 is read separately
			// below. Zero counters are left out, so the event is still logged, possibly with an
			// empty bundle.
			int numberType = 6;
			for (int i = 0; i < numberType; i++) {
				int num = DataIOBase.getInt(appContext, "mem_run_real_" + i, 0);
				if (num > 0) {
					DataIOBase.setInt(appContext, "mem_run_real_" + i, 0);
					if (i == 0) {
						params.putInt("gg", num);
					} else if (i == 1) {
						params.putInt("fb", num);
					} else if (i == 2) {
						params.putInt("st", num);
					} else if (i == 3) {
						params.putInt("u", num);
					} else if (i == 4) {
						params.putInt("ir", num);
					} else if (i == 5) {
						params.putInt("vu", num);
					}
				}
			}
			int num = DataIOBase.getInt(appContext, "mem_run_real_" + 100, 0);
			if (num > 0) {
				DataIOBase.setInt(appContext, "mem_run_real_" + 100, 0);
				params.putInt("web", num);
			}
			FirebaseAnalytics.getInstance(appContext).logEvent("apprun_real", params);
		} catch (Exception e) {
		}
	}

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// When the model already carries the maker, as with manufacturer "motorola" and model
		// "motorola edge", the result is "Motorola Edge". Otherwise only the capitalized
		// manufacturer is returned, not the model.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer);
		}
	}

	private static String capitalize(String s) {
		if (TextUtils.isEmpty(s)) {
			return s;
		}
		char[] arr = s.toCharArray();
		boolean capitalizeNext = true;
		StringBuilder phrase = new StringBuilder();
		for (char c : arr) {
			// Uppercases the first letter at the start and after each whitespace. Non-letters keep
			// the flag set, so "1plus" becomes "1Plus".
			if (capitalizeNext && Character.isLetter(c)) {
				phrase.append(Character.toUpperCase(c));
				capitalizeNext = false;
				continue;
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true;
			}
			phrase.append(c);
		}
		return phrase.toString();
	}
}
