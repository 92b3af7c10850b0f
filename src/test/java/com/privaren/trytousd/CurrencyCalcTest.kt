/*
 * Robolectric tests of CurrencyCalc, started with a currenciesArray of four rate strings. The
 * keypad writes into the request screen and each change refreshes the result screen: by default
 * the request in lira is divided by the selected rate, and the results show USD taking 32, GB 40
 * and EU 35. The target button opens the currency picker, which disables the keypad until a
 * currency is chosen. Both the on-screen back button and system back close an open picker before
 * leaving.
 */
package com.privaren.trytousd

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CurrencyCalcTest {

    /**
     * The key must be "currenciesArray", the name under which OpenCurrencyCalcListener puts the
     * list.
     */
    private val calc = Robolectric.buildActivity(CurrencyCalc::class.java,
        Intent(RuntimeEnvironment.getApplication(), CurrencyCalc::class.java)
            .putStringArrayListExtra("currenciesArray", arrayListOf("32", "35", "40", "20"))).setup().get()

    private fun click(vararg ids: Int) = ids.forEach { calc.findViewById<View>(it).performClick() }
    private fun text(id: Int) = calc.findViewById<TextView>(id).text.toString()
    private fun icon(id: Int) = shadowOf(calc.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun keypadBuildsTheRequestAndConvertsIt() {
        assertTrue(calc.findViewById<FrameLayout>(R.id.ad_view_container).getChildAt(0) is AdView)
        click(R.id.btn3, R.id.btn2, R.id.btn0)
        assertEquals("320", text(R.id.request))
        // 320 / 32 = 10, formatted as a dollar amount with two decimals.
        assertEquals("$10.00", text(R.id.result_screen))
        // The second dot is refused with a toast and leaves the request as "320.".
        click(R.id.btn_dot, R.id.btn_dot)
        assertEquals("320.", text(R.id.request))
        assertEquals("Not Allowed!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pickerChoosesTheCurrency() {
        click(R.id.btn3, R.id.btn2, R.id.btn0, R.id.target)
        assertEquals(View.VISIBLE, calc.findViewById<LinearLayout>(R.id.select_currency).visibility)
        // btn5 is checked as one key of the keypad, which is disabled while the picker shows.
        assertFalse(calc.findViewById<View>(R.id.btn5).isEnabled)
        click(R.id.s_gb)
        assertEquals(View.GONE, calc.findViewById<LinearLayout>(R.id.select_currency).visibility)
        assertTrue(calc.findViewById<View>(R.id.btn5).isEnabled)
        assertEquals(R.drawable.gb, icon(R.id.target_icon))
        assertEquals(calc.getColor(R.color.gb_color), (calc.findViewById<View>(R.id.target).background as ColorDrawable).color)
        // 320 / 40 = 8, shown in pounds.
        assertEquals("£8.00", text(R.id.result_screen))
        click(R.id.target, R.id.s_eu)
        // 320 / 35 = 9.142857…, formatted with a decimal comma and the symbol after a non-breaking
        // space.
        assertEquals("9,14\u00a0€", text(R.id.result_screen))
    }

    @Test
    fun directionFlipsBetweenLiraAndTheCurrency() {
        // btn_convert flips the direction: the request is then multiplied, 320 × 32 = 10,240, and
        // shown in lira with dot grouping and comma decimals.
        click(R.id.btn3, R.id.btn2, R.id.btn0, R.id.btn_convert)
        assertEquals(R.drawable.ic_arrow_right, icon(R.id.btn_convert_icon))
        assertEquals("₺10.240,00", text(R.id.result_screen))
        click(R.id.btn_convert)
        assertEquals(R.drawable.ic_arrow_left, icon(R.id.btn_convert_icon))
        assertEquals("$10.00", text(R.id.result_screen))
    }

    @Test
    fun backspaceAndClear() {
        click(R.id.btn3, R.id.btn2, R.id.btn_del)
        assertEquals("3", text(R.id.request))
        click(R.id.btn_del)
        // Deleting the last digit leaves "0" rather than an empty request, and the result becomes
        // $0.00.
        assertEquals("0", text(R.id.request))
        assertEquals("$0.00", text(R.id.result_screen))
        click(R.id.btn3, R.id.clear_screen)
        // Clear writes a bare "0" to both screens, without the currency format.
        assertEquals(listOf("0", "0"), listOf(text(R.id.request), text(R.id.result_screen)))
    }

    @Test
    fun backClosesThePickerThenLeaves() {
        click(R.id.target, R.id.btn_back)
        assertEquals(View.GONE, calc.findViewById<LinearLayout>(R.id.select_currency).visibility)
        // The first back press only hides the picker; the activity finishes only on the second.
        assertFalse(calc.isFinishing)
        click(R.id.btn_back)
        assertTrue(calc.isFinishing)
    }

    @Test
    fun systemBackClosesThePickerThenLeaves() {
        click(R.id.target)
        // System back follows the same two steps as btn_back.
        calc.onBackPressed()
        assertEquals(View.GONE, calc.findViewById<LinearLayout>(R.id.select_currency).visibility)
        assertFalse(calc.isFinishing)
        calc.onBackPressed()
        assertTrue(calc.isFinishing)
    }
}
