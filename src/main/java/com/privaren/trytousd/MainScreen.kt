/*
 * Shows four lira rates from the same XML feed and converts an amount the user types. onCreate
 * starts a ForexFetchTask and also sets up the banner ad. The task's onPostExecute stores the
 * fetched list in rates, sets rate to the USD value and fills the four labels. The text watcher
 * then multiplies each parsed amount by rate. Until a fetch succeeds, the loading view stays up
 * and rate keeps its initial value.
 */
package com.privaren.trytousd

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.listeners.OpenCurrencyCalcListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import com.startapp.sdk.adsbase.StartAppAd

import org.jsoup.Jsoup
import org.jsoup.select.Elements

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

class MainScreen : AppCompatActivity() {

    companion object {
        fun formatAmount(c: MainScreen, amount: String): String {
            return DecimalFormat("###,###,##0.00", DecimalFormatSymbols(Locale.US)).format(
                amount.toDouble()
            )
        }
    }

    /**
     * Holds the four fetched strings in the order usd, eur, gbp, aud; it is empty until the first
     * successful fetch.
     */
    @JvmField var rates = ArrayList<String>()
    /**
     * Starts at "1" and takes the fetched USD rate, so the typed amount is shown in lira.
     */
    private var rate = "1"

    private lateinit var adView : AdView

    private val ratesUrl = "https://www.tcmb.gov.tr/kurlar/today.xml"

    override public fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        setContentView(R.layout.main_screen)

        supportActionBar!!.hide()

        MobileAds.initialize(this)
        adView = AdView(this)

        val adContainer = findViewById<FrameLayout>(R.id.ad_view_container)
        adContainer.addView(adView)

        // The fetch runs in parallel with the banner setup below; neither waits for the other.
        val task = ForexFetchTask(this)
        task.execute(ratesUrl)

        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density

        // The container is not measured yet in onCreate, so the screen width is the usual
        // fallback.
        var adWidthPixels = findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()
        if (adWidthPixels == 0f)
            adWidthPixels = outMetrics.widthPixels.toFloat()

        val adWidth = (adWidthPixels / density).toInt()

        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        adView.adSize = adSize
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        StartAppAd.onBackPressed(this)

        findViewById<EditText>(R.id.edit_text).addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                // Empty or partial text (such as ".") is skipped, so the last result stays on screen.
                val amount = s.toString().toBigDecimalOrNull()
                if (amount != null){

                    // BigDecimal keeps the combined scale. For example "32.4512" × "2.50" gives "81.128000".
                    val multiply = rate.toBigDecimal().multiply(amount)
                    // The product goes into the same view that shows the USD rate, unformatted and
                    // without the ₺ prefix.
                    findViewById<TextView>(R.id.usd).text = multiply.toString()

                }
            }
        })

        findViewById<ImageView>(R.id.calc).setOnClickListener(OpenCurrencyCalcListener(this))

    }

    @SuppressLint("StaticFieldLeak")
    inner class ForexFetchTask(context: Context) : AsyncTask<Any, Any, Any>() {

        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<LinearLayout>(R.id.loading).visibility = View.VISIBLE

        }

        override fun doInBackground(vararg params: Any?): Any? {
            val list = ArrayList<Any?>()
            var data: Any
            try {
                val urlString = params[0] as String
                // timeout is in milliseconds, so a connect or read may wait up to 500 seconds.
                val doc = Jsoup.connect(urlString).userAgent("Mozilla").referrer("http://www.google.com").ignoreHttpErrors(true)
                    .timeout(500000)
                    .get()

                var elements: Elements?

                elements = doc.select("ForexBuying")
                // Takes ForexBuying matches 0, 3, 4 and 1 in that order. onPostExecute reads them
                // back by position as usd, eur, gbp and aud. Fewer than five matches throws and
                // yields null.
                data = elements[0].text()
                list.add(data)

                data = elements[3].text()
                list.add(data)

                data = elements[4].text()
                list.add(data)

                data = elements[1].text()
                list.add(data)

            } catch (e: Exception) {
                return null
            }

            return list
        }

        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result)
            // On a null result a message is shown and the loading view stays visible.
            if (result == null) {
                Toast.makeText(this@MainScreen, R.string.rates_failed, Toast.LENGTH_SHORT).show()
            } else {
                // The cast is unchecked but holds, since doInBackground adds only text() strings.
                this@MainScreen.rates = result as ArrayList<String>
                val usd = result[0]
                val eur = result[1]
                val gbp = result[2]
                val aud = result[3]
                // Text that is already in the field is not recalculated; the new rate applies from
                // the next edit.
                rate = usd

                // The labels show the rate to two decimals, while rate keeps the full precision
                // for the multiplication.
                findViewById<TextView>(R.id.usd).text = "₺ ${formatAmount(this@MainScreen, usd)}"
                findViewById<TextView>(R.id.eur).text = "₺ ${formatAmount(this@MainScreen, eur)}"
                findViewById<TextView>(R.id.gbp).text = "₺ ${formatAmount(this@MainScreen, gbp)}"
                findViewById<TextView>(R.id.aud).text = "₺ ${formatAmount(this@MainScreen, aud)}"

                findViewById<LinearLayout>(R.id.loading).visibility = View.GONE

            }
        }

    }

}
