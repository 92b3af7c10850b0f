/*
 * Robolectric tests of MainScreen, started through Standin.start. After a successful fetch it
 * shows the forex buying rates of USD, EUR, GBP and AUD with two decimals and hides the loading
 * view. After a failure the loading view stays, the rate views stay empty and a toast reports it.
 * The amount field rescales the USD view, and the calc icon passes the four raw rates on to
 * CurrencyCalc.
 */
package com.privaren.trytousd

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private fun MainScreen.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheFourBuyingRatesAndHidesLoading() {
        val screen = Standin.start<MainScreen>(true)
        assertEquals(listOf("₺ 32.45", "₺ 35.12", "₺ 41.30", "₺ 21.04"), listOf(R.id.usd, R.id.eur, R.id.gbp, R.id.aud).map { screen.text(it) })
        assertEquals(View.GONE, screen.findViewById<LinearLayout>(R.id.loading).visibility)
        assertTrue(screen.findViewById<FrameLayout>(R.id.ad_view_container).getChildAt(0) is AdView)
    }

    @Test
    fun aFailedFetchLeavesLoadingShown() {
        val screen = Standin.start<MainScreen>(false)
        assertEquals(View.VISIBLE, screen.findViewById<LinearLayout>(R.id.loading).visibility)
        assertEquals("", screen.text(R.id.usd))
        assertEquals("Today's rates could not be read", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun typedAmountIsShownTimesTheRate() {
        val screen = Standin.start<MainScreen>(true)
        screen.findViewById<EditText>(R.id.edit_text).setText("2.50")
        // 2.50 × 32.4512 = 81.128, shown with six decimals.
        assertEquals("81.128000", screen.text(R.id.usd))
        screen.findViewById<EditText>(R.id.edit_text).setText(".")
        // A lone "." leaves the view at its previous value.
        assertEquals("81.128000", screen.text(R.id.usd))
    }

    @Test
    fun calcIconOpensCurrencyCalcWithTheRates() {
        val screen = Standin.start<MainScreen>(true)
        screen.findViewById<ImageView>(R.id.calc).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(CurrencyCalc::class.java.name, intent.component!!.className)
        // The list keeps the unrounded strings, in the same USD, EUR, GBP, AUD order as the
        // screen.
        assertEquals(listOf("32.4512", "35.1234", "41.3000", "21.0420"), intent.getStringArrayListExtra("currenciesArray"))
    }
}
