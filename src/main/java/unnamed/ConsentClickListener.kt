/*
 * Handles the two buttons of the consent dialog. Kind 0 stores acceptance in shared preferences,
 * dismisses the dialog and notifies the hosting start activity. Kind 1 closes the host activity,
 * and any other kind throws.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.DialogInterface
import app.news.core.data.prefs.AppConfig
import app.news.core.view.start.consent.dialog.DialogHost
import com.sentongoapps.news.view_layer.start.StartActivity

class ConsentClickListener(val kind: Int, val owner: Any) : DialogInterface.OnClickListener {
    @SuppressLint("ApplySharedPref")
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                (AppConfig.prefs ?: throw NullPointerException()).edit().run {
                    putBoolean("consent_ads_cookies_new_app", true)
                    // commit() writes synchronously, so the flag is stored before
                    // onConsentAccepted runs.
                    commit()
                }

                dialog.dismiss()

                ((owner as DialogHost).activity as StartActivity).onConsentAccepted()
            }

            1 -> {
                (((owner as DialogHost).activity) ?: throw NullPointerException()).finish()
            }
            else -> throw NullPointerException()
        }
    }
}
