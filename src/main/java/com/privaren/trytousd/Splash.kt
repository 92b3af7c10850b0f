/*
 * Shows a splash screen while it checks whether a newer version is published on the app store
 * page. PlayVersionCheckTask downloads the page with Jsoup and reads a version string through a
 * fixed CSS path. It then compares that string with the installed versionName. It opens
 * UpdateReminder when the published version is higher and MainScreen otherwise, finishing the
 * splash in both cases. onDestroy cancels a check that is still running.
 */
package com.privaren.trytousd

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.startapp.sdk.adsbase.StartAppAd

import org.jsoup.Jsoup

import java.io.IOException

class Splash : AppCompatActivity() {

    /**
     * Kept so onDestroy can cancel the running check.
     */
    private var versionCheck: PlayVersionCheckTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        setContentView(R.layout.splash)

        supportActionBar!!.hide()
        StartAppAd.disableSplash()
        versionCheck = PlayVersionCheckTask(this).apply { execute() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A check still running when the user leaves opens no screen afterwards.
        versionCheck?.cancel(true)
        finish()
    }

    @SuppressLint("StaticFieldLeak")
    inner class PlayVersionCheckTask(val context: Context) : AsyncTask<Any, String?, String?>() {

        /**
         * Stays empty when the page fails to load or the selector matches nothing.
         */
        var latestVersion = ""

        override fun doInBackground(vararg params: Any?): String {

            try {
                // packageName is the activity's own package, so the page queried is this app's
                // listing.
                val doc = Jsoup.connect("https://play.google.com/store/apps/details?id=$packageName&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com")
                    .get()
                // first() returns null when nothing matches, and the elvis below turns that into
                // an empty string.
                val element = doc.select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first()

                latestVersion = element?.ownText() ?: ""

            } catch (io: IOException) {
            }

            // Only IOException is caught; a timeout is one, so it also ends with the empty string.
            return latestVersion
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val versionName = pInfo.versionName

                // Compares the dotted numbers one by one, so "1.10" is newer than "1.9". An empty
                // or non-numeric result is never newer, so a failed lookup opens MainScreen.
                if (isNewer(result.toString(), versionName)) {
                    startActivity(Intent(context, UpdateReminder::class.java))
                    finish()
                } else {
                    startActivity(Intent(context, MainScreen::class.java))
                    finish()
                }

            } catch (exception: Exception) {
                // If the package lookup throws, only the trace is printed and no next screen is
                // started.
                exception.printStackTrace()
            }

        }

        /**
         * Missing parts count as 0, so "2" and "2.0" are equal and the result is false. A
         * non-numeric store part returns false from the whole function, while a non-numeric
         * installed part counts as 0.
         */
        private fun isNewer(published: String, installed: String): Boolean {
            val store = published.split(".").map { it.toIntOrNull() ?: return false }
            val own = installed.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(store.size, own.size)) {
                val diff = store.getOrElse(i) { 0 } - own.getOrElse(i) { 0 }
                if (diff != 0) return diff > 0
            }
            return false
        }

    }
}
