package com.product.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds at most one wake lock at a time.
 */
public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;
	/** Releases any held lock and acquires a wake lock that turns the screen on **/
	public static void acquire(Context context) {
		if (wakeLock != null)
			wakeLock.release();

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// The lock turns the screen on and keeps it on briefly after release.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null)
			wakeLock.release();
		// Clearing the reference lets acquire skip releasing it again.
		wakeLock = null;
	}
}
