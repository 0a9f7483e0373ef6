/*
 * One class that plays two roles, chosen by kind. The Context constructor puts a WifiManager in
 * primary for kind 2 and a PowerManager for any other kind. release and setHeld treat secondary as
 * a wake lock for kind 1 and as a Wi-Fi lock for every other kind, with moduloCacheEnabled gating
 * acquisition. For kind 4, from the no-argument constructor, primary and secondary are
 * SparseIntArray caches of remainders and group counts, which moduloCached, countCached and
 * countUpTo read and fill.
 */
package app.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.util.SparseIntArray;

public final class WakeLockCache {
    public final int kind;
    public Object primary;
    public Object secondary;
    public boolean moduloCacheEnabled;
    public boolean indexCacheEnabled;

    /**
     * Clears moduloCacheEnabled, which setHeld needs before it will acquire, and releases the lock
     * in secondary if one is set.
     */
    public final void release() {
        switch (this.kind) {
            case 1:
                this.moduloCacheEnabled = false;
                PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.secondary;
                if (wakeLock != null) {
                    wakeLock.release();
                }
                break;
            default:
                this.moduloCacheEnabled = false;
                WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) this.secondary;
                if (wifiLock != null) {
                    wifiLock.release();
                }
                break;
        }
    }

    /**
     * Remainders are cached by value alone, so after a value is cached for one divisor, a call
     * with another divisor returns the old remainder until clearCache empties primary. A remainder
     * of -1, from a negative value, reads as absent and is recomputed on every call.
     */
    public final int moduloCached(int value, int divisor) {
        if (!this.moduloCacheEnabled) {
            return value % divisor;
        }
        int cached = ((SparseIntArray) this.primary).get(value, -1);
        if (cached == -1) {
            cached = value % divisor;
            ((SparseIntArray) this.primary).put(value, cached);
        }
        return cached;
    }

    public WakeLockCache(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.primary = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                return;
            default:
                this.primary = (PowerManager) context.getApplicationContext().getSystemService("power");
                return;
        }
    }

    /**
     * Caches countUpTo results by index alone; for example, with spanCount 3, index 7 yields group
     * 2, stored under key 7.
     */
    public final int countCached(int index, int spanCount) {
        if (!this.indexCacheEnabled) {
            return countUpTo(index, spanCount);
        }
        int cached = ((SparseIntArray) this.secondary).get(index, -1);
        if (cached == -1) {
            cached = countUpTo(index, spanCount);
            ((SparseIntArray) this.secondary).put(index, cached);
        }
        return cached;
    }

    public final void clearCache() {
        ((SparseIntArray) this.primary).clear();
    }

    public final void setHeld(boolean held) {
        switch (this.kind) {
            case 1:
                this.indexCacheEnabled = held;
                PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.secondary;
                if (wakeLock != null) {
                    // The lock is acquired only when both flags are true; any other combination
                    // releases it.
                    if (this.moduloCacheEnabled && held) {
                        wakeLock.acquire();
                        return;
                    } else {
                        wakeLock.release();
                        return;
                    }
                }
                return;
            default:
                this.indexCacheEnabled = held;
                WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) this.secondary;
                if (wifiLock != null) {
                    if (this.moduloCacheEnabled && held) {
                        wifiLock.acquire();
                        return;
                    } else {
                        wifiLock.release();
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Kind 4 starts with two empty caches, both disabled.
     */
    public WakeLockCache() {
        this.kind = 4;
        this.primary = new SparseIntArray();
        this.secondary = new SparseIntArray();
        this.moduloCacheEnabled = false;
        this.indexCacheEnabled = false;
    }

    // The argument is not used; this form always has kind 0.
    public WakeLockCache(int unusedKind) {
        this.kind = 0;
    }

    /**
     * Returns the zero-based group of an index when each item fills one of spanCount slots, which
     * is index / spanCount for non-negative input. With caching on, counting resumes after the
     * largest cached index below the requested one instead of starting at 0.
     */
    public final int countUpTo(int index, int spanCount) {
        int start;
        int position;
        int group;
        if (!this.indexCacheEnabled) {
            start = 0;
            position = 0;
            group = 0;
        } else {
            // Binary search for the closest cached index below the requested one.
            SparseIntArray sparseIntArray = (SparseIntArray) this.secondary;
            int high = sparseIntArray.size() - 1;
            int low = 0;
            while (low <= high) {
                int mid = (low + high) >>> 1;
                if (sparseIntArray.keyAt(mid) < index) {
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            // low ends at the first key that is not below index, so low - 1 is the largest cached
            // key below it, or -1 when there is none.
            int before = low - 1;
            int keyAt = (before < 0 || before >= sparseIntArray.size()) ? -1 : sparseIntArray.keyAt(before);
            if (keyAt != -1) {
                group = ((SparseIntArray) this.secondary).get(keyAt);
                start = keyAt + 1;
                // The next item takes the slot after keyAt's, wrapping to slot 0 of the next
                // group. Example: spanCount 3 with key 4 cached in group 1 gives start 5, position
                // 2 and group 1; counting items 5 and 6 then returns group 2 for index 7.
                position = moduloCached(keyAt, spanCount) + 1;
                if (position == spanCount) {
                    group++;
                    position = 0;
                }
            } else {
                start = 0;
                group = 0;
                position = 0;
            }
        }
        int count = group;
        int offset = position;
        // Each earlier item moves one slot along, and filling the last slot starts a new group.
        // Example: spanCount 3 and index 4 from 0 pass items 0 to 3, reach group 1 at item 2 and
        // end at slot 1, so 1 is returned.
        for (int current = start; current < index; current++) {
            offset++;
            if (offset == spanCount) {
                count++;
                offset = 0;
            } else if (offset > spanCount) {
                offset = 1;
                count++;
            }
        }
        return offset + 1 > spanCount ? count + 1 : count;
    }
}
