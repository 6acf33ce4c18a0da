/*
 * Runs the action behind one button of a links dialog: it logs an analytics event named after the
 * action, starts an intent through the context, then dismisses the dialog. The mail, rate and
 * share branches first check that some activity resolves their intent, so on a device without a
 * matching app they start nothing and only close the dialog. The Facebook and Twitter branches
 * instead try an app deep link and fall back to a web page when starting it throws.
 */
package unnamed

import analytics.Analytics
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import app.news.core.data.prefs.AppConfig
import nl.sentongo.australia.R

/**
 * kind selects the action (0 facebook, 1 twitter, 2 mail, 3 rate, 4 share); other kinds throw
 * NullPointerException. context must be a Context and dialog an AlertDialog, which every branch dismisses
 * afterwards.
 */
class SocialLinkClickListener(val kind: Int, val context: Any, val dialog: Any): View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                Analytics.logEvent("facebook")

                (context as Context).apply {
                    try {
                        // Without an app for this scheme, startActivity throws
                        // ActivityNotFoundException, and the catch below opens the web page
                        // instead.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")))
                    } catch (e: Exception) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePublisher")))
                    }
                }

                (dialog as AlertDialog).dismiss()
            }

            1 -> {
                Analytics.logEvent("twitter")

                (context as Context).apply {
                    try {
                        // Same fallback as the Facebook branch: an app link first, the web profile
                        // if starting it throws.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1000000000")))
                    } catch (e: Exception) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExamplePublisher")))
                    }
                }

                (dialog as AlertDialog).dismiss()
            }

            2 -> {
                Analytics.logEvent("mail")

                (context as Context).apply {
                    val recipients = arrayOf(AppConfig.supportEmail())
                    // The subject starts as the app name and gains the version only if the package
                    // lookup succeeds; for example versionName "1.2" and versionCode 12 give "<app
                    // name> v1.2 (b12)".
                    var subject = getString(R.string.app_name)

                    // Builds the version string for the feedback email

                    try {
                        // Reads the app's version name and version code

                        val pkgInfo = packageManager.getPackageInfo(packageName, 0)
                        val versionName = pkgInfo.versionName
                        val versionCode = pkgInfo.versionCode

                        subject = "$subject v$versionName (b$versionCode)"
                    } catch (e: PackageManager.NameNotFoundException) { e.printStackTrace() }

                    // Builds the device and Android version string for the feedback email

                    val manufacturerModel = "${Build.MANUFACTURER}, ${Build.PRODUCT}"
                    val androidVersion = "Android ${Build.VERSION.RELEASE}"

                    // Builds the body of the email

                    val body = StringBuilder(getString(R.string.mail_hello) + ", ")
                            .append("\n\n\n\n")
                            .append(manufacturerModel).append("\n")
                            .append(androidVersion).append("\n")
                            .append(subject)

                    // The body built above is the greeting and a comma, four newlines that leave
                    // room for the user's message, then the device, the Android version and the
                    // subject, each on its own line.
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:") // only email apps should respond to this
                        putExtra(Intent.EXTRA_EMAIL, recipients)
                        putExtra(Intent.EXTRA_SUBJECT, subject)
                        putExtra(Intent.EXTRA_TEXT, body.toString())
                    }

                    // A null result means no email app is installed, so nothing starts, but the
                    // dialog below is still dismissed.
                    if (intent.resolveActivity(packageManager) != null) { startActivity(intent) }
                }

                (dialog as AlertDialog).dismiss()
            }

            3 -> {
                Analytics.logEvent("rate")

                (context as Context).apply {
                    // Points the store app at this app's own package name; without a store app the
                    // intent does not resolve and nothing opens.
                    val link = Uri.parse("market://details?id=$packageName")
                    val intent = Intent(Intent.ACTION_VIEW, link)
                    if (intent.resolveActivity(packageManager) != null) { startActivity(intent) }
                }

                (dialog as AlertDialog).dismiss()
            }

            4 -> {
                Analytics.logEvent("share")

                (context as Context).apply {
                    // The shared text is the message, the app name, a blank line and a fixed store
                    // link, which, unlike the rate branch, does not use packageName.
                    val body = "${getString(R.string.share_app_message)} " +
                            "${getString(R.string.app_name)}" + "\n" +
                            "\n" +
                            "https://play.google.com/store/apps/details?id=com.example.australia"

                    val sendIntent = Intent(Intent.ACTION_SEND).apply {
                        putExtra(Intent.EXTRA_TEXT, body)

                        // Sets the MIME type of the shared text

                        type = "text/plain"
                    }

                    val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_via))
                    // Resolution is checked on the inner send intent rather than the chooser, so
                    // the chooser opens only when some app accepts text/plain.
                    if (sendIntent.resolveActivity(packageManager) != null) { startActivity(shareIntent) }
                }

                (dialog as AlertDialog).dismiss()
            }

            else -> throw NullPointerException()
        }
    }
}
