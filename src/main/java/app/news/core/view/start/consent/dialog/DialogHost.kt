/*
 * Builds the consent dialog; each button passes its choice to ConsentClickListener with its own
 * kind, 0 for accept and 1 for decline.
 */
package app.news.core.view.start.consent.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import nl.sentongo.australia.R
import unnamed.ConsentClickListener

/** Asks for consent to ads and cookies; accepting goes on into the app, declining closes it. */
class DialogHost : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back and outside taps cannot dismiss it, so the dialog only closes through one of the
        // two answers.
        isCancelable = false
        return AlertDialog.Builder(activity)
                .setMessage(R.string.consent_message)
                .setPositiveButton(R.string.consent_accept, ConsentClickListener(0, this))
                .setNegativeButton(R.string.consent_decline, ConsentClickListener(1, this))
                .create()
    }
}
