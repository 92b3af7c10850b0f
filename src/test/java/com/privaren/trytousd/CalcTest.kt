/*
 * Robolectric tests that drive Calc through its own buttons and read back its formula and result
 * screens. Each test builds a fresh activity from an intent carrying four rate strings, presses
 * keys with the type and click helpers, and compares the text shown. The expected numbers follow
 * from those rates: with 6500 typed, 6500 / 32.50 (uSale) = 200.00 fits, while 32.10 would not.
 */
package com.privaren.trytousd

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CalcTest {

    /**
     * setup() takes the activity through create, start and resume, so its listeners are attached
     * before any click; the rates travel as strings under uBuy, uSale, eBuy and eSale.
     */
    private val calc = Robolectric.buildActivity(Calc::class.java,
        Intent(RuntimeEnvironment.getApplication(), Calc::class.java)
            .putExtra("uBuy", "32.10").putExtra("uSale", "32.50").putExtra("eBuy", "35.00").putExtra("eSale", "35.40")).setup().get()

    private val digits = listOf(R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9)
    /**
     * Each character's distance from '0' indexes the digits list, so only the characters 0 to 9
     * can be typed here.
     */
    private fun type(keys: String) = keys.forEach { calc.findViewById<View>(digits[it - '0']).performClick() }
    private fun click(id: Int) = calc.findViewById<View>(id).performClick()
    private fun text(id: Int) = calc.findViewById<TextView>(id).text.toString()
    private fun screens() = listOf(text(R.id.formula), text(R.id.calcResultScreen))

    @Test
    fun digitsBuildTheGroupedFormulaAndConvertIt() {
        assertTrue(calc.findViewById<FrameLayout>(R.id.ad_view_container).getChildAt(0) is AdView)
        type("6500")
        // The formula groups digits by thousands, and 6500 / 32.50 = 200.00 appears on the result
        // screen.
        assertEquals(listOf("6,500", "200.00"), screens())
        click(R.id.btn_clear)
        type("123456789")
        // 123456789 / 32.50 = 3,798,670.4307…, shown rounded to two places.
        assertEquals(listOf("123,456,789", "3,798,670.43"), screens())
        type("0123")
        // Of "0123" only "012" is added, so the formula stops at twelve digits.
        assertEquals("123,456,789,012", text(R.id.formula))
    }

    @Test
    fun modeButtonSwitchesBetweenSaleAndBuyRates() {
        type("123456789")
        // After the switch the result multiplies by uBuy and is shown whole: 123456789 × 32.10 =
        // 3,962,962,926.9, rounded to 3,962,962,927.
        click(R.id.currency_changer_button)
        assertEquals(Color.WHITE, calc.findViewById<TextView>(R.id.cUsd_button).currentTextColor)
        assertEquals(Color.parseColor("#C8C8C8"), calc.findViewById<TextView>(R.id.cTry_button).currentTextColor)
        assertEquals("3,962,962,927", text(R.id.calcResultScreen))
        assertEquals(R.drawable.trl, shadowOf(calc.findViewById<ImageView>(R.id.currentCurrency).drawable).createdFromResId)
        calc.findViewById<TextView>(R.id.calcResultScreen).text = ""
        // Clicking the formula recomputes the emptied result screen in the current mode.
        click(R.id.formula)
        assertEquals("3,962,962,927", text(R.id.calcResultScreen))
        click(R.id.currency_changer_button)
        // A second press returns to the sale-rate division and to the usd icon.
        assertEquals("3,798,670.43", text(R.id.calcResultScreen))
        assertEquals(R.drawable.usd, shadowOf(calc.findViewById<ImageView>(R.id.currentCurrency).drawable).createdFromResId)
    }

    @Test
    fun backspaceAndClearEditTheFormula() {
        type("65")
        click(R.id.btn_del)
        // Deleting from "65" leaves "6", and 6 / 32.50 = 0.1846… shows as 0.18; removing the last
        // digit empties both screens.
        assertEquals(listOf("6", "0.18"), screens())
        click(R.id.btn_del)
        assertEquals(listOf("", ""), screens())
        type("65")
        click(R.id.btn_clear)
        assertEquals(listOf("", ""), screens())
    }

    @Test
    fun copyIconCopiesTheResult() {
        type("6500")
        click(R.id.copyResult)
        val clipboard = calc.getSystemService(ClipboardManager::class.java)
        assertEquals("200.00", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Result copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun choosingASpinnerRowToastsItsPosition() {
        calc.findViewById<Spinner>(R.id.currency_spinner).setSelection(1)
        // The spinner's selection callback is posted to the main looper, which must be idled
        // before the toast exists.
        shadowOf(getMainLooper()).idle()
        assertEquals("1", ShadowToast.getTextOfLatestToast())
    }
}
