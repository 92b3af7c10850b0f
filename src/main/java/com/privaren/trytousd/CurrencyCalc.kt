/*
 * Runs a currency converter screen: appendInput adds each key's text to the request view and, when
 * the key is accepted, converts the request with the rate for the selected region into the result
 * view. Rates arrive as a string list extra, indexed by region in selectRate, while regionCode and
 * currencyMode are public fields reachable by the listeners that receive this activity. In the
 * default mode the request is divided by the rate and shown in that region's currency format;
 * otherwise it is multiplied and shown in the Turkish locale's format. Back first closes the
 * currency picker panel if it is open.
 */
package com.privaren.trytousd

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.listeners.CurrencyClearListener
import app.listeners.CurrencyBackspaceListener
import app.listeners.CurrencyDecimalListener
import app.listeners.CurrencyDigit0Listener
import app.listeners.CurrencyDigit3Listener
import app.listeners.CurrencyDigit5Listener
import app.listeners.CurrencyDigit6Listener
import app.listeners.CurrencyDigit7Listener
import app.listeners.CurrencyDigit8Listener
import app.listeners.CurrencyDigit1Listener
import app.listeners.CurrencyDigit2Listener
import app.listeners.CurrencyDigit4Listener
import app.listeners.CurrencyDigit9Listener
import app.listeners.ConvertDirectionListener
import app.listeners.SelectGbListener
import app.listeners.SelectAuListener
import app.listeners.SelectEuListener
import app.listeners.SelectUsListener
import app.listeners.ShowCurrencyListener
import app.listeners.CurrencyBackListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

class CurrencyCalc : AppCompatActivity() {
    /***********************************
    |*    define global vars&values    *|
    ***********************************/
    @JvmField var currencyMode = DEFAULT_MODE // if 0 converts to the selected currency, otherwise to TRY
    /**
     * Rates as strings in the order us, eu, gb, au, as read by selectRate; stays null if the
     * launching intent lacks the extra.
     */
    var currencyList: ArrayList<String>? = null
    /**
     * One of "us", "gb", "eu" or "au" picks both the rate index and the output locale; any other
     * value makes selectRate do nothing.
     */
    @JvmField var regionCode = "us"

    lateinit var adView: AdView

    private companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * String formatter
     * [formatResult] helps formatting the output based on regionCode
     **/
   fun formatResult(res: Double) {
    // For a regionCode outside the four cases the view keeps the unformatted res.toString() text
    // that convert wrote first.
    if (currencyMode == DEFAULT_MODE) {
        when (regionCode) {
            "us" -> {
                val cur = NumberFormat.getCurrencyInstance(Locale("EN", "US"))
                val cash = cur.format(res)
                findViewById<TextView>(R.id.result_screen).text = cash
            }

            "gb" -> {
                val cur = NumberFormat.getCurrencyInstance(Locale("en", "GB"))
                val cash = cur.format(res)
                findViewById<TextView>(R.id.result_screen).text = cash
            }

            "eu" -> {
                val cur = NumberFormat.getCurrencyInstance(Locale("eu", "ES"))
                val cash = cur.format(res)
                findViewById<TextView>(R.id.result_screen).text = cash
            }

            "au" -> {
                val cur = NumberFormat.getCurrencyInstance(Locale("en", "AU"))
                val cash = cur.format(res)
                findViewById<TextView>(R.id.result_screen).text = cash
            }
        }

    } else {
        // The reverse direction uses the Turkish locale whatever regionCode holds.
        val cur = NumberFormat.getCurrencyInstance(Locale("tr", "TR"))
        val cash = cur.format(res)
        findViewById<TextView>(R.id.result_screen).text = cash
    }

}


    /*                  BACK BUTTON
    *****************************************************
    * if the user did not select an option for the      *
    * current selectable choices, we will make it close *
    * but if the selectable choices is set for          *
    * currency selecting, we will make it back to the   *
    * current converter.                                *
    *****************************************************
    */

    @Deprecated("This method has been deprecated in favor of using the\n      {@link OnBackPressedDispatcher} via {@link #getOnBackPressedDispatcher()}.\n      The OnBackPressedDispatcher controls how back button events are dispatched\n      to one or more {@link OnBackPressedCallback} objects.")
    override fun onBackPressed() {
        // Checking visibility first means one back press closes the picker and only a second press
        // leaves the activity.
        if (findViewById<LinearLayout>(R.id.select_currency).visibility == LinearLayout.VISIBLE) {
            findViewById<LinearLayout>(R.id.select_currency).visibility = LinearLayout.GONE
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.currency_calc)
        // The !! throws if the theme supplies no action bar.
        supportActionBar!!.hide()

        MobileAds.initialize(this)

        adView = AdView(this)

        val adContainer: FrameLayout = findViewById(R.id.ad_view_container)
        adContainer.addView(adView)
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000" // Replace with your ad unit ID
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // An unmeasured container reports width 0, in which case the full screen width is used.
        var adWidthPixels =
            findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Pixels become dp for the banner size: 720 px at density 2.0 gives 360.
        val adWidth = (adWidthPixels / density).toInt()
        adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        /* GET RATES */
        currencyList = intent.getStringArrayListExtra("currenciesArray")


        // CLEAR SCREEN
        findViewById<ImageView>(R.id.clear_screen).setOnClickListener(CurrencyClearListener(this))

        // BACK BUTTON
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(CurrencyBackListener(this))

        // TOGGLE SELECT LAYOUT
        findViewById<LinearLayout>(R.id.target).setOnClickListener(ShowCurrencyListener(this))

        // TOGGLE CONVERT MODE
        findViewById<LinearLayout>(R.id.btn_convert).setOnClickListener(ConvertDirectionListener(this))

        // onClick selectUS
        findViewById<LinearLayout>(R.id.s_us).setOnClickListener(SelectUsListener(this))

        // onClick selectEU
        findViewById<LinearLayout>(R.id.s_eu).setOnClickListener(SelectEuListener(this))

        // onClick selectUK
        findViewById<LinearLayout>(R.id.s_gb).setOnClickListener(SelectGbListener(this))

        // onClick selectAU
        findViewById<LinearLayout>(R.id.s_au).setOnClickListener(SelectAuListener(this))

        // Parse the numbers
        // 9, 8, 7, 6, 5
        findViewById<Button>(R.id.btn9).setOnClickListener(CurrencyDigit9Listener(this))

        findViewById<Button>(R.id.btn8).setOnClickListener(CurrencyDigit8Listener(this))

        findViewById<Button>(R.id.btn7).setOnClickListener(CurrencyDigit7Listener(this))

        findViewById<Button>(R.id.btn6).setOnClickListener(CurrencyDigit6Listener(this))

        findViewById<Button>(R.id.btn5).setOnClickListener(CurrencyDigit5Listener(this))

        // 4, 3, 2, 1, 0
        findViewById<Button>(R.id.btn4).setOnClickListener(CurrencyDigit4Listener(this))

        findViewById<Button>(R.id.btn3).setOnClickListener(CurrencyDigit3Listener(this))

        findViewById<Button>(R.id.btn2).setOnClickListener(CurrencyDigit2Listener(this))

        findViewById<Button>(R.id.btn1).setOnClickListener(CurrencyDigit1Listener(this))

        findViewById<Button>(R.id.btn0).setOnClickListener(CurrencyDigit0Listener(this))

        findViewById<Button>(R.id.btn_dot).setOnClickListener(CurrencyDecimalListener(this))


        // deleting last entry (Backspace)
        findViewById<Button>(R.id.btn_del).setOnClickListener(CurrencyBackspaceListener(this))


    }

    @SuppressLint("SetTextI18n")
    fun convert(rate: String) {
        try {
            // Only commas and "$" are removed, so a decimal point survives and "1,250.5" parses as
            // 1250.5; an empty or malformed request throws into the catch below.
            val result = findViewById<TextView>(R.id.request).text.toString()
                .replace(",", "")
                .replace("$", "")
            if (currencyMode == DEFAULT_MODE) {
                // Example: request "1,500" with rate "30" gives 50.0, which for "us" reads
                // "$50.00". A rate of "0" yields Infinity through Double division rather than an
                // exception.
                val res = result.toDouble() / rate.toDouble()
                findViewById<TextView>(R.id.result_screen).text = res.toString()
                formatResult(res)

            } else {
                val res = result.toDouble() * rate.toDouble()
                // The raw value is written first, and formatResult then replaces it with locale
                // formatting when the mode and region allow.
                findViewById<TextView>(R.id.result_screen).text = res.toString()
                formatResult(res)
            }
        } catch (e: Exception) {
            // Any failure to parse the request or the rate shows this fixed toast, and the result
            // view keeps its previous text because both parses run before it is written.
            Toast.makeText(
                this,
                "ERR #212",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Recursively disables the group and every descendant view; clear_screen is disabled on each
     * recursive call, whether or not it lies inside the group.
     */
    fun disableViews(group: ViewGroup) {
        group.isEnabled = false
        findViewById<ImageView>(R.id.clear_screen).isEnabled = false
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) {
                disableViews(child)
            } else {
                child.isEnabled = false
            }
        }
    }

    /**
     * Mirrors disableViews: every view in the tree and clear_screen end up enabled, whatever state
     * each had before.
     */
    fun enableViews(group: ViewGroup) {
        group.isEnabled = true
        findViewById<ImageView>(R.id.clear_screen).isEnabled = true
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) {
                enableViews(child)
            } else {
                child.isEnabled = true
            }
        }
    }

    fun selectRate() {
        // These cases fix the list order as 0 us, 1 eu, 2 gb, 3 au. A null list or a too-short
        // list throws here; when called from appendInput, that is caught and shown as "Not
        // Allowed!".
        when (regionCode) {
            "us" -> {
                convert(currencyList!![0])
            }

            "gb" -> {
                convert(currencyList!![2])
            }

            "eu" -> {
                convert(currencyList!![1])
            }

            "au" -> {
                convert(currencyList!![3])
            }
        }
    }

    fun appendInput(input: String) {
        try {
            val text = findViewById<TextView>(R.id.request).text
            // last() throws on an empty request, which the catch turns into the "Not Allowed!"
            // toast with nothing appended, so the request must already hold a character. lastChar
            // is read before the zero is cleared below.
            val lastChar = text.last().toString()

            // A lone "0" is replaced by a following digit from 1 to 9, so "0" then "7" gives "7",
            // while "." keeps the zero and gives "0.".
            if (input != "0" &&
                input != "."
                && findViewById<TextView>(R.id.request).text.toString() == "0") {
                findViewById<TextView>(R.id.request).text = ""
            }

            // Only a dot typed straight after another dot is refused; every accepted key triggers
            // a fresh conversion through selectRate.
            if (!(lastChar == "."
                    && input == ".")
            ) {
                findViewById<TextView>(R.id.request).text =
                    "${findViewById<TextView>(R.id.request).text}$input"
                selectRate()
            } else {
                Toast.makeText(this, "Not Allowed!", Toast.LENGTH_SHORT).show()
            }
        } catch (e : Exception) {
            Toast.makeText(this, "Not Allowed!", Toast.LENGTH_SHORT).show()
        }
    }
}
