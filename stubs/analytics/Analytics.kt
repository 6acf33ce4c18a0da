// Stand-in for the analytics library's event logger: records each event to android.util.Log.
package analytics

import android.util.Log

object Analytics {
    fun logEvent(event: String) {
        Log.i("analytics", event)
    }
}
