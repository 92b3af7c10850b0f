/*
 * Shows four exchange rates taken from an XML feed, alongside a banner ad and a navigation drawer.
 * onStart, the refresh menu item and onItemSelected each start a new RateFetchTask. The task
 * parses the feed with Jsoup off the main thread and hands a positional list to updateRates on the
 * main thread. updateRates keeps the raw strings in the four public fields and writes formatted
 * values to the screen. The calculator menu item reads those fields, so it passes "0" until a
 * fetch has succeeded, and any failure shows the reload tab instead.
 */
package com.privaren.trytousd

import android.annotation.SuppressLint
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import app.listeners.ReloadRatesListener
import app.listeners.NavigationItemListener
import app.listeners.OpenCalcIntentListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import com.google.android.material.navigation.NavigationView
import com.startapp.sdk.adsbase.StartAppAd

import org.jsoup.Jsoup
import org.jsoup.select.Elements

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

import pl.droidsonroids.gif.GifImageView

class MainActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    /**
     * Raw feed strings, unscaled; updateRates replaces them together and the calculator item
     * passes them unchanged as Intent extras.
     */
    @JvmField var forexBuyRate = "0"
    @JvmField var forexSellRate = "0"
    @JvmField var banknoteBuyRate = "0"
    @JvmField var banknoteSellRate = "0"
    private lateinit var adView : AdView

    companion object {
        /**
         * Reads the list built by RateFetchTask.doInBackground by position: 0 forex buy, 1 forex
         * sell, 3 banknote buy, 4 banknote sell. Index 2 holds the joined date text and is
         * skipped. A non-numeric entry makes toFloat throw. The caller's try/catch in
         * onPostExecute absorbs that and shows the reload tab.
         */
        fun updateRates(activity: MainActivity, list: ArrayList<Any>) {
            activity.forexBuyRate = list[0] as String
            activity.forexSellRate = list[1] as String
            activity.banknoteBuyRate = list[3] as String
            activity.banknoteSellRate = list[4] as String

            // The rate is multiplied by 100 before formatting, so "32.4512" becomes 3245.12 and is
            // shown as "3,245.12".
            activity.findViewById<TextView>(R.id.bursa_usd_buy).text = activity.formatRate(activity.forexBuyRate.toFloat()*100)
            activity.findViewById<TextView>(R.id.bursa_usd_sale).text = activity.formatRate(activity.forexSellRate.toFloat()*100)
            activity.findViewById<TextView>(R.id.bursa_eur_buy).text = activity.formatRate((activity.banknoteBuyRate.toFloat()*100))
            activity.findViewById<TextView>(R.id.bursa_eur_sale).text = activity.formatRate((activity.banknoteSellRate.toFloat()*100))
         }
    }

    override fun onBackPressed() {
        // The back press goes to the ad SDK first and then to the default handling, which finishes
        // the activity.
        StartAppAd.onBackPressed(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        
        // The !! throws if the activity's theme has no action bar.
        supportActionBar!!.elevation = 0F
        supportActionBar!!.setHomeButtonEnabled(true)

        MobileAds.initialize(this)
        adView = AdView(this)

        val adContainer = findViewById<FrameLayout>(R.id.ad_view_container)
        adContainer.addView(adView)

        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density

        // During onCreate the container has not been laid out yet, so its width is usually 0 and
        // the screen width is used instead.
        var adWidthPixels = findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()
        if (adWidthPixels == 0f)
            adWidthPixels = outMetrics.widthPixels.toFloat()

        // The banner size API takes dp. For example, 1080 px at density 2.75 gives 392.7, which
        // truncates to 392.
        val adWidth = (adWidthPixels / density).toInt()

        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        adView.adSize = adSize
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        findViewById<GifImageView>(R.id.go_calc).setOnClickListener(OpenCalcIntentListener(this))
        findViewById<TextView>(R.id.reload_tab).setOnClickListener(ReloadRatesListener(this))
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(NavigationItemListener(this))

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.actionbar_menu, menu)
        return true
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Every selection starts a separate task against the same feed; earlier tasks are not
        // cancelled.
        RateFetchTask().execute("https://www.tcmb.gov.tr/kurlar/today.xml")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu -> {
                // The menu item toggles the drawer: it closes the drawer if any part of it is
                // showing and otherwise opens it.
                if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerVisible(GravityCompat.START)) {
                    findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
                } else {
                    findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
                }
                true
            }

            R.id.refresh -> {
                fetchRates()
                true
            }

            R.id.calc_actionbar -> {
                val calc = Intent(this, Calc::class.java)
                calc.putExtra("uBuy", forexBuyRate)
                calc.putExtra("uSale", forexSellRate)
                calc.putExtra("eBuy", banknoteBuyRate)
                calc.putExtra("eSale", banknoteSellRate)

                this.startActivity(calc)
                true
            }
            else -> false
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible, so returning from Calc fetches the rates
        // again.
        fetchRates()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit

    private fun formatRate(value: Float): String {
        // Locale.US fixes "." as the decimal mark and "," as the grouping mark on every device,
        // always with two decimals.
        return DecimalFormat("###,###,##0.00", DecimalFormatSymbols(Locale.US)).format(value)
    }

    fun fetchRates() {
            RateFetchTask().execute("https://www.tcmb.gov.tr/kurlar/today.xml")
        }

    /**
     * The task is inner so it can reach the activity's views and updateRates; the annotation only
     * silences the lint warning about holding the activity.
     */
    @SuppressLint("StaticFieldLeak")
    inner class RateFetchTask : AsyncTask<Any, Any, Any>() {
        override fun onPreExecute() {
            // Swaps the calculator icon for the refreshing animation; onPostExecute swaps them
            // back on both success and failure.
            findViewById<GifImageView>(R.id.go_calc).visibility = View.GONE
            findViewById<GifImageView>(R.id.refreshing).visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Any?): Any? {
            val list = ArrayList<Any>()
            var data: Any

            // Any failure, such as a missing tag that makes elements[0] throw, returns null, and
            // onPostExecute then shows the reload tab.
            try {
                val urlString = params[0] as String
                // With ignoreHttpErrors an error page is parsed instead of throwing; the selectors
                // then find no tags and the first index throws.
                val doc = Jsoup.connect(urlString).userAgent("Opera").referrer("http://www.google.com").ignoreHttpErrors(true)
                    .get()

                var elements: Elements?

                elements = doc.select("ForexBuying")
                data = elements[0].text()
                list.add(data)
                elements = doc.select("ForexSelling")
                data = elements[0].text()
                list.add(data)
                elements = doc.select("Tarih")
                // Join the HTML of all date elements, one per line
                val textBuilder = StringBuilder()
                for (element in elements) {
                    if (textBuilder.isNotEmpty())
                        textBuilder.append("\n")
                    textBuilder.append(element.html())
                }
                val tarih = textBuilder.toString()
                list.add(tarih)
                elements = doc.select("BanknoteBuying")
                // Banknote rates use the fourth match (index 3), while the forex rates use the
                // first, so the feed must have at least four banknote entries.
                data = elements[3].text()
                list.add(data)
                elements = doc.select("BanknoteSelling")
                data = elements[3].text()
                list.add(data)

            } catch (e: Exception) {
                return null
            }

            return list
        }

        override fun onPostExecute(result: Any?) {

            // The cast is unchecked; it is sound because doInBackground returns only an ArrayList
            // or null.
            val list: ArrayList<Any>? = result as ArrayList<Any>?
            try {
                // The icons are restored before the branch so the animation stops whatever the
                // outcome.
                findViewById<GifImageView>(R.id.go_calc).visibility = View.VISIBLE
                findViewById<GifImageView>(R.id.refreshing).visibility = View.GONE
                if (list != null) {
                    MainActivity.updateRates(this@MainActivity, list)
                    findViewById<LinearLayout>(R.id.reload_tab_main).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.reload_tab_main).visibility = View.VISIBLE
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
                // Reached when updateRates throws, for example when a rate string is not numeric.
                findViewById<LinearLayout>(R.id.reload_tab_main).visibility = View.VISIBLE
            }
        }

    }
}
