/*
 * Keeps at most one screen-waking wake lock in a static field. Acquiring does nothing while the
 * field is set, and releasing clears the field so that the next acquire creates a fresh lock.
 */
package com.garnorio.util;

import android.content.Context;
import android.os.PowerManager;

public class PushWakeLock {

    private static PowerManager.WakeLock wakeLock;

    /**
     * Acquire CPU WakeLock and make Screen If screen off
     *
     * @param context
     */
    static void acquireCpuWakeLock(Context context) {
        // The field is not cleared when the timeout lapses, so after expiry further acquires do
        // nothing until releaseCpuLock runs.
        if (wakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            //noinspection deprecation
            wakeLock = pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE, "hello");
            // The 5000 ms timeout lets the system drop the lock by itself. The isHeld check in
            // releaseCpuLock avoids releasing an expired lock, which would throw.
            wakeLock.acquire(5000L);
        }
    }

    /**
     * Release CPU LOCK
     */
    static void releaseCpuLock() {
        if (null != wakeLock) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }

}
