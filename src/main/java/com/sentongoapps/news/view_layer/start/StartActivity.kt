/*
 * Starts the app by publishing its preferences in AppConfig and then reading the saved consent
 * flag. With consent saved it goes straight to onConsentAccepted; otherwise DialogHost asks first.
 * onConsentAccepted builds one dialog holding five buttons, and each button's listener gets that
 * dialog so a click can close it.
 */
package com.sentongoapps.news.view_layer.start

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import app.news.core.data.prefs.AppConfig
import app.news.core.view.start.consent.dialog.DialogHost
import nl.sentongo.australia.R
import unnamed.SocialLinkClickListener

/** The launcher activity: asks for consent once, then shows the social-links dialog. */
class StartActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("app", MODE_PRIVATE)
        // Set before the consent check, so code that reads AppConfig.prefs later, such as the code
        // saving the consent answer, sees this instance.
        AppConfig.prefs = prefs

        if (prefs.getBoolean("consent_ads_cookies_new_app", false)) {
            onConsentAccepted()
        } else if (savedInstanceState == null) {
            // Only on a fresh start, because after recreation the fragment manager restores the
            // DialogHost already shown, and showing it again would stack a second copy.
            DialogHost().show(fragmentManager, "consent")
        }
    }

    fun onConsentAccepted() {
        val buttons = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Created before the buttons so that every listener can be handed the same dialog.
        val dialog = AlertDialog.Builder(this).setView(buttons).create()

        // The index of each label is the kind of SocialLinkClickListener that it gets.
        listOf(R.string.facebook, R.string.twitter, R.string.mail, R.string.rate, R.string.share).forEachIndexed { kind, label ->
            buttons.addView(Button(this).apply {
                setText(label)
                setOnClickListener(SocialLinkClickListener(kind, this@StartActivity, dialog))
            })
        }

        dialog.show()
    }
}
