// Stand-in for the support library's alert dialog: the platform's AlertDialog does its work.
package k.b.k

typealias i_2 = android.app.AlertDialog
