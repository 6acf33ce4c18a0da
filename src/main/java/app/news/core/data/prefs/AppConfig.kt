/*
 * Holds the app's shared preferences, set at start, and the support mail address.
 */
package app.news.core.data.prefs

import android.content.SharedPreferences

object AppConfig {
    /** The app's preferences, set by StartActivity when it starts. */
    var prefs: SharedPreferences? = null

    fun supportEmail() = "support@example.com"
}
