/*
 * Runs a two-direction currency calculator: digit keys build a comma-grouped whole number in the
 * formula view, and the result view shows that number divided by a sale rate in the default mode
 * or multiplied by a buy rate otherwise. Rates come as string extras on the launching intent and
 * are parsed once in onCreate. The key, clear, backspace, formula and mode listeners each receive
 * this activity, whose public appendDigit, clearScreens, showConversion and currencyMode change
 * the two screens. A text watcher recomputes the result on every formula edit, and showConversion
 * writes the same result view, so whichever runs last decides what shows.
 */
package com.privaren.trytousd

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.listeners.CalcBackspaceListener
import app.listeners.CalcClearListener
import app.listeners.CalcDigit0Listener
import app.listeners.CalcDigit1Listener
import app.listeners.CalcDigit2Listener
import app.listeners.CalcDigit3Listener
import app.listeners.CalcDigit5Listener
import app.listeners.CalcDigit6Listener
import app.listeners.CalcDigit7Listener
import app.listeners.CalcDigit8Listener
import app.listeners.CalcDigit9Listener
import app.listeners.CalcFormulaListener
import app.listeners.CalcDigit4Listener
import app.listeners.CalcModeToggleListener
import app.listeners.CopyResultListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class Calc : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    /**
     * Primary pair read from the "uBuy" and "uSale" extras; showConversion divides by saleRate in
     * the default mode and multiplies by buyRate otherwise.
     */
    var buyRate = 0.0
    var saleRate = 0.0
    /**
     * Pair used only by the formula text watcher; onCreate fills it from the same extras as the
     * primary pair, so both pairs start equal.
     */
    var secondBuyRate = 0.0
    var secondSaleRate = 0.0
    @JvmField var currencyMode = DEFAULT_MODE
    lateinit var adView: AdView

    private companion object {
        /* This is the default mode of the Calc */
        const val DEFAULT_MODE = 0
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, which otherwise finds no views.
        setContentView(R.layout.calc)
        val actionBar = supportActionBar
        // The !! throws if the activity's theme supplies no action bar.
        actionBar!!.setHomeButtonEnabled(true)

        MobileAds.initialize(this)

        adView = AdView(this)

        val adContainer: FrameLayout = findViewById(R.id.ad_view_container)
        adContainer.addView(adView)
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000" // Replace with your ad unit ID
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // A container that has not been measured yet reports width 0, in which case the full
        // screen width is used instead.
        var adWidthPixels =
            findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // The banner size API takes a width in dp: 1080 px at density 2.625 gives 411.43,
        // truncated to 411.
        val adWidth = (adWidthPixels / density).toInt()
        adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)

        val adRequest = AdRequest.Builder().build()
        // The unit ID and size are both set on the AdView before this request is loaded.
        adView.loadAd(adRequest)

        // Select rate layout
        val spinner: Spinner = findViewById(R.id.currency_spinner)
        // Each spinner selection is delivered to onItemSelected below.
        spinner.onItemSelectedListener = this

        ArrayAdapter.createFromResource(
            this,
            R.array.planets_array,
            R.layout.spinner_item
        ).also { adapter ->
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // SRC_ATOP paints white over the drawable's opaque pixels while keeping its
            // transparent areas.
            spinner.background.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP)
            // Apply the adapter to the spinner
            spinner.adapter = adapter
        }

        val changeCurrencyBtn: LinearLayout = findViewById(R.id.currency_changer_button)


        /**
         * Change the conversion mode of the current presets
         */
        changeCurrencyBtn.setOnClickListener(CalcModeToggleListener(this))

        /**
         * Copy the result when the copy icon does click
         */
        findViewById<ImageView>(R.id.copyResult)
            .setOnClickListener(CopyResultListener(this))


        /*************************************
        |*    RATES SETTER HERE              *|
        *************************************/
        buyRate = intent.getStringExtra("uBuy")!!.toDouble()
        saleRate = intent.getStringExtra("uSale")!!.toDouble()

        secondBuyRate = intent.getStringExtra("uBuy")!!.toDouble()
        secondSaleRate = intent.getStringExtra("uSale")!!.toDouble()

        intent.getStringExtra("eBuy")!!.toDouble()
        intent.getStringExtra("eSale")!!.toDouble()


        /**
         * Listen on the formula screen, when editing it, show the
         * currency conversion value;
         * default mode = formula / sale
         * other mode = formula * buy
         */
        findViewById<TextView>(R.id.formula).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty formula is skipped, so clearing it leaves the result view untouched and
                // never parses an empty string.
                if (findViewById<TextView>(R.id.formula).length() > 0) {
                    // Grouping commas, dots and currency marks are stripped, so "12,345" becomes
                    // "12345"; whatever remains must parse as a number.
                    val currentScreenValue = findViewById<TextView>(R.id.formula).text.toString()
                        .replace(",", "")
                        .replace(".", "")
                        .replace("$", "")
                        .replace("IQD", "")

                    // currencyMode is read on each edit, so after a mode change the new direction
                    // applies from the next change to the formula.
                    when (currencyMode) {
                        DEFAULT_MODE -> {
                            // Example: 12345 with secondSaleRate 30 gives 411.5, formatted as
                            // "$411.50" and shown as "411.50".
                            val result = currentScreenValue.toDouble() / secondSaleRate
                            val cur = NumberFormat.getCurrencyInstance(Locale("EN", "US"))
                            val usCash = cur.format(result)
                            findViewById<TextView>(R.id.calcResultScreen).text =
                                usCash.replace("$", "")
                        }

                        else -> {
                            // The product is formatted as currency for a Turkish region, and any
                            // "TRY" text is then removed from the string.
                            val result = currentScreenValue.toDouble() * secondBuyRate
                            val cur = NumberFormat.getCurrencyInstance(Locale("EN", "TR"))
                            val tl = cur.format(result)
                            findViewById<TextView>(R.id.calcResultScreen).text =
                                tl.replace("TRY", "")
                        }

                    }

                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Events listener
        /* Backspace */
        findViewById<Button>(R.id.btn_del).setOnClickListener(CalcBackspaceListener(this))

        /* Formula */
        findViewById<TextView>(R.id.formula).setOnClickListener(CalcFormulaListener(this))

        /* Clear */
        findViewById<Button>(R.id.btn_clear).setOnClickListener(CalcClearListener(this))

        /* Keys (0-9) */
        findViewById<Button>(R.id.btn_0).setOnClickListener(CalcDigit0Listener(this))
        findViewById<Button>(R.id.btn_1).setOnClickListener(CalcDigit1Listener(this))
        findViewById<Button>(R.id.btn_2).setOnClickListener(CalcDigit2Listener(this))
        findViewById<Button>(R.id.btn_3).setOnClickListener(CalcDigit3Listener(this))
        findViewById<Button>(R.id.btn_4).setOnClickListener(CalcDigit4Listener(this))
        findViewById<Button>(R.id.btn_5).setOnClickListener(CalcDigit5Listener(this))
        findViewById<Button>(R.id.btn_6).setOnClickListener(CalcDigit6Listener(this))
        findViewById<Button>(R.id.btn_7).setOnClickListener(CalcDigit7Listener(this))
        findViewById<Button>(R.id.btn_8).setOnClickListener(CalcDigit8Listener(this))
        findViewById<Button>(R.id.btn_9).setOnClickListener(CalcDigit9Listener(this))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // With an ArrayAdapter the id equals the row position, so the toast shows the zero-based
        // index of the chosen row.
        Toast.makeText(this, id.toInt().toString(), Toast.LENGTH_SHORT).show()
    }

    fun clearScreens() {
        // Emptying the formula fires the text watcher, but its empty check skips the update, so
        // the result view has to be cleared explicitly next.
        findViewById<TextView>(R.id.formula).text = ""
        findViewById<TextView>(R.id.calcResultScreen).text = ""
    }

    @SuppressLint("SetTextI18n")
    fun showConversion() {
        // Same guard as the watcher: nothing changes while the formula is empty.
        if (findViewById<TextView>(R.id.formula).length() > 0) {
            // This strips "TRY" where the watcher strips "IQD"; the cleaned text must still parse
            // as a number.
            val currentScreenValue = findViewById<TextView>(R.id.formula).text.toString()
                .replace(",", "")
                .replace(".", "")
                .replace("$", "")
                .replace("TRY", "")

            when (currencyMode) {
                DEFAULT_MODE -> {
                    // Uses the primary saleRate: 12345 / 30 shows "411.50", and the currency icon
                    // switches to usd.
                    val result = currentScreenValue.toDouble() / saleRate
                    val cur = NumberFormat.getCurrencyInstance(Locale("EN", "US"))
                    val usCash = cur.format(result)
                    findViewById<TextView>(R.id.calcResultScreen).text =
                        usCash.replace("$", "")
                    findViewById<ImageView>(R.id.currentCurrency)
                        .setImageResource(R.drawable.usd)


                }

                else -> {
                    // The product is shown as a grouped whole number through formatNumber, so 12 *
                    // 30 shows "360", and the icon switches to trl.
                    val result = currentScreenValue.toDouble() * buyRate
                    findViewById<TextView>(R.id.calcResultScreen).text =
                        formatNumber(result)
                    findViewById<ImageView>(R.id.currentCurrency)
                        .setImageResource(R.drawable.trl)

                }

            }

        }
    }

    /**
     * Used both for the formula display in appendDigit and for the buy-rate result in
     * showConversion.
     */
    fun formatNumber(number: Double): String {
        // This groups by three with a US comma and shows no fraction digits. DecimalFormat rounds
        // half-even, so 12345.6 gives "12,346".
        val formatter = DecimalFormat("###,###,##0", DecimalFormatSymbols(Locale.US))
        return formatter.format(number)
    }

    /**
     * The length limit counts commas too: "99,999,999,999" is 14 characters and accepts one more
     * digit, giving "999,999,999,999", after which input stops, so at most 12 digits fit.
     */
    @SuppressLint("SetTextI18n")
    fun appendDigit(d: String) {
        /**
         * Only accept input while the formula is shorter than 15 characters
         */
        if (findViewById<TextView>(R.id.formula).length() < 15) {
            // Appending to the displayed grouped text and then stripping separators rebuilds the
            // full digit string: "1,234" plus "5" becomes "12345".
            var currentScreenValue = findViewById<TextView>(R.id.formula).text.toString()

            currentScreenValue += d
            currentScreenValue = currentScreenValue
                .replace(",", "")
                .replace(".", "")
                .replace("$", "")
                .replace("IQD", "")
                .replace(" ", "")

            // Parsing drops leading zeros, so pressing 0 then 5 shows "5", and "12345" is
            // redisplayed as "12,345".
            findViewById<TextView>(R.id.formula).text =
                formatNumber(currentScreenValue.toDouble())
        }
    }
}
