/*
 * Passes a decimal point to the currency converter's appendInput on each click, through the same
 * call the digit listeners use with their digits.
 */
package app.listeners;

import android.view.View;

import com.privaren.trytousd.CurrencyCalc;

public final class CurrencyDecimalListener implements View.OnClickListener {

    public final CurrencyCalc currencyCalc;

    public CurrencyDecimalListener(CurrencyCalc currencyCalc) {
        this.currencyCalc = currencyCalc;
    }

    @Override
    public final void onClick(View v) {
        currencyCalc.appendInput(".");
    }

}
