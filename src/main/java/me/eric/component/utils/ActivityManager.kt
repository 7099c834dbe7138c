/*
 * Keeps a shared registry of activities in a SparseArray under increasing integer keys, reached
 * through one lazily created instance. put adds an activity only if it is not already held, remove
 * finishes and drops one, and removeAll finishes every held activity and resets the keys.
 */
package me.eric.component.utils

import android.app.Activity
import android.util.SparseArray
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class ActivityManager {
    private var mNextKey = 0
    private val activities = SparseArray<Activity>()
    private var mCurrentIndex = -1

    fun put(activity: Activity) {
        if (!isExist(activity)) {
            // Keys only grow, so removals leave gaps and a key is not reused until removeAll
            // resets the counter to 0.
            activities.put(mNextKey, activity)
            mNextKey++
        }
    }

    fun remove(activity: Activity) {
        if (isExist(activity)) {
            activities.valueAt(mCurrentIndex)?.finish()
            activities.removeAt(mCurrentIndex)
        }
    }

    fun removeAll() {
        val size = activities.size()
        if (size > 0) {
            var index = 0
            do {
                activities.valueAt(index)?.finish()
            } while (++index < size)
        }
        activities.clear()
        mNextKey = 0
    }

    // Also records the matching index in mCurrentIndex for remove()
    private fun isExist(activity: Activity): Boolean {
        // Scans values linearly by equality, so cost grows with the number of held activities.
        val size = activities.size()
        if (size > 0) {
            var isExist = false
            var index = 0
            do {
                if (activities.valueAt(index) == activity) {
                    mCurrentIndex = index
                    isExist = true
                }
            } while (++index < size)
            return isExist
        }
        return false
    }

    companion object {
        /**
         * SYNCHRONIZED mode gives threads racing on first access the same instance; callers reach
         * it through instance.value.
         */
        val instance: Lazy<ActivityManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityManager()
        }
    }
}
