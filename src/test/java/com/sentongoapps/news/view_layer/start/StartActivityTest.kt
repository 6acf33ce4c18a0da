/*
 * Robolectric tests drive StartActivity through its consent and social-link dialogs and check the
 * intent each button starts. Each test starts the activity and answers the consent dialog it finds
 * through getLatestAlertDialog. It then clicks a child of the social dialog's layout by index,
 * which is the listener kind set in StartActivity. Where an app must be present, installAppFor
 * registers a resolver for the intent before the click, and click returns null whenever nothing
 * was started.
 */
package com.sentongoapps.news.view_layer.start

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import app.news.core.data.prefs.AppConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private fun start() = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    private fun answerConsent(button: Int) {
        getLatestAlertDialog().getButton(button).performClick()
        // Runs the work queued by the click before the test checks dialog state or what was
        // started.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The social dialog's view is the vertical layout of buttons, so child index equals listener
     * kind.
     */
    private fun socialButtons() = shadowOf(getLatestAlertDialog()).view as ViewGroup

    /** Starts, gives consent, clicks the social button of that kind and returns what it started. */
    private fun click(kind: Int): Intent? {
        val activity = start()
        answerConsent(BUTTON_POSITIVE)
        val dialog = getLatestAlertDialog()
        socialButtons().getChildAt(kind).performClick()
        // Every social button must close the dialog it was given.
        assertFalse(dialog.isShowing)
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Registers a made-up resolving activity so the package manager reports an app for this
     * intent.
     */
    private fun installAppFor(intent: Intent) = shadowOf(getApplication().packageManager).addResolveInfoForIntent(intent,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other"; name = "Other" } })

    @Test
    fun firstStartAcceptStoresConsentAndShowsSocialLinks() {
        start()
        val consent = getLatestAlertDialog()
        answerConsent(BUTTON_POSITIVE)
        assertTrue(AppConfig.prefs!!.getBoolean("consent_ads_cookies_new_app", false))
        assertFalse(consent.isShowing)
        assertEquals(5, socialButtons().childCount)
    }

    @Test
    fun firstStartDeclineFinishes() {
        val activity = start()
        answerConsent(BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterStartSkipsConsent() {
        // The saved consent flag persists within one test, so this run stores it and the second
        // start skips DialogHost.
        click(3) // consent given; the social dialog closed
        start()
        assertTrue(getLatestAlertDialog().isShowing)
        assertEquals(5, socialButtons().childCount)
    }

    @Test
    fun facebookOpensTheAppOrElseThePage() {
        // With no activity checks, the fb page intent counts as started; once checks are on and
        // only a handler for the web page exists, the page is started instead.
        assertEquals("fb://page/100000000000000", click(0)!!.dataString)
        val page = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePublisher"))
        installAppFor(page)
        shadowOf(getApplication()).checkActivities(true)
        assertEquals(page.data, click(0)!!.data)
    }

    @Test
    fun twitterOpensTheUser() = assertEquals("twitter://user?user_id=1000000000", click(1)!!.dataString)

    @Test
    fun rateOpensTheStorePageWhenAStoreAppIsThere() {
        shadowOf(getApplication()).checkActivities(true)
        // With checks on and no store app registered, the click starts nothing.
        assertNull(click(3))
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=nl.sentongo.australia"))
        installAppFor(store)
        assertEquals(store.data, click(3)!!.data)
    }

    @Test
    fun mailWritesFeedbackWhenAMailAppIsThere() {
        // Activity checks are off here, yet nothing starts until a mail handler is registered.
        assertNull(click(2))
        installAppFor(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
        val mail = click(2)!!
        val subject = "News Reader v1.0 (b1)"
        assertArrayEquals(arrayOf(AppConfig.supportEmail()), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body.startsWith("Hello, "))
        // The body ends with the maker and product, the Android release and the subject, each on
        // its own line.
        assertTrue(body.endsWith("${Build.MANUFACTURER}, ${Build.PRODUCT}\nAndroid ${Build.VERSION.RELEASE}\n$subject"))
    }

    @Test
    fun shareOffersAChooserWhenAnAppCanReceive() {
        assertNull(click(4))
        installAppFor(Intent(Intent.ACTION_SEND).setType("text/plain"))
        val chooser = click(4)!!
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE))
        // The chooser carries the share intent in EXTRA_INTENT, and the text is read from that
        // inner intent.
        assertEquals("Read the news with News Reader\n\nhttps://play.google.com/store/apps/details?id=com.example.australia",
                chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
