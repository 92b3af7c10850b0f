/*
 * Passes the digit 9 to the currency converter's appendInput on each click; the other digit
 * listeners differ only in the string they pass.
 */
package app.listeners;

import android.view.View;

import com.privaren.trytousd.CurrencyCalc;

public final class CurrencyDigit9Listener implements View.OnClickListener {

    public final CurrencyCalc currencyCalc;

    public CurrencyDigit9Listener(CurrencyCalc currencyCalc) {
        this.currencyCalc = currencyCalc;
    }

    @Override
    public final void onClick(View v) {
        currencyCalc.appendInput("9");
    }

}
