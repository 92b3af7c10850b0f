/*
 * Robolectric tests of MainActivity, each started through Standin.start, which serves today's
 * rates file or none and waits for the fetch to finish. A successful fetch fills four rate views
 * and hides the reload tab. A failed one shows the tab, and both the tab and the refresh item
 * fetch again. The menu item toggles the drawer, and go_calc and the calc item each start Calc
 * with the raw rate strings.
 */
package com.privaren.trytousd

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The order matches the four extras checked later: USD buy, USD sale, EUR buy, EUR sale.
     */
    private fun MainActivity.rates() = listOf(R.id.bursa_usd_buy, R.id.bursa_usd_sale, R.id.bursa_eur_buy, R.id.bursa_eur_sale)
        .map { findViewById<TextView>(it).text.toString() }

    @Test
    fun showsTheRatesTimesAHundred() {
        val main = Standin.start<MainActivity>(true)
        // Each is the served rate times a hundred with two decimals; the USD pair matches the USD
        // forex buying and selling columns (32.4512, 32.5096) and the EUR pair the EUR banknote
        // columns (35.0100, 35.3300).
        assertEquals(listOf("3,245.12", "3,250.96", "3,501.00", "3,533.00"), main.rates())
        assertEquals(View.GONE, main.findViewById<LinearLayout>(R.id.reload_tab_main).visibility)
        assertTrue(main.findViewById<FrameLayout>(R.id.ad_view_container).getChildAt(0) is AdView)
    }

    @Test
    fun aFailedFetchShowsTheReloadTabWhichFetchesAgain() {
        val main = Standin.start<MainActivity>(false)
        assertEquals(View.VISIBLE, main.findViewById<LinearLayout>(R.id.reload_tab_main).visibility)
        // The file must be served before the click, since the fetch reads it then; settle waits
        // for the AsyncTask and its onPostExecute.
        Standin.serveRates()
        main.findViewById<TextView>(R.id.reload_tab).performClick()
        Standin.settle()
        assertEquals(View.GONE, main.findViewById<LinearLayout>(R.id.reload_tab_main).visibility)
        assertEquals("3,245.12", main.rates()[0])
    }

    @Test
    fun refreshItemFetchesAgain() {
        val main = Standin.start<MainActivity>(false)
        Standin.serveRates()
        main.onOptionsItemSelected(RoboMenuItem(R.id.refresh))
        Standin.settle()
        assertEquals("3,245.12", main.rates()[0])
    }

    @Test
    fun menuItemOpensAndClosesTheDrawer() {
        val main = Standin.start<MainActivity>(true)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        for (open in listOf(true, false)) {
            main.onOptionsItemSelected(RoboMenuItem(R.id.menu))
            // The drawer animates, so the looper runs a second ahead and computeScroll finishes
            // the slide before the check.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
            drawer.computeScroll()
            shadowOf(getMainLooper()).idle()
            assertEquals(open, drawer.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun goCalcAndTheCalcItemOpenCalcWithTheRates() {
        val main = Standin.start<MainActivity>(true)
        main.findViewById<View>(R.id.go_calc).performClick()
        main.onOptionsItemSelected(RoboMenuItem(R.id.calc_actionbar))
        // Two starts were recorded, one per trigger, and each carries the same four unscaled
        // strings.
        repeat(2) {
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(Calc::class.java.name, intent.component!!.className)
            assertEquals(listOf("32.4512", "32.5096", "35.0100", "35.3300"), listOf("uBuy", "uSale", "eBuy", "eSale").map { intent.getStringExtra(it) })
        }
    }

    @Test
    fun backLeavesTheScreen() {
        val main = Standin.start<MainActivity>(true)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
