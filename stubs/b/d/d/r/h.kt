// Stand-in for the analytics library's event logger: records each event to android.util.Log.
package b.d.d.r

import android.util.Log

object h {
    fun Y(event: String) {
        Log.i("analytics", event)
    }
}
