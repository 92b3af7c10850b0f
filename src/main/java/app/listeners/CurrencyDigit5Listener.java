/*
 * Click handler that passes the string "5" to the owning CurrencyCalc's appendInput on every
 * click; the clicked view itself is ignored.
 */
package app.listeners;

import android.view.View;

import com.privaren.trytousd.CurrencyCalc;

public final class CurrencyDigit5Listener implements View.OnClickListener {
    public final CurrencyCalc owner;

    public CurrencyDigit5Listener(CurrencyCalc currencyCalc) {
        this.owner = currencyCalc;
    }

    @Override
    public final void onClick(View view) {
        owner.appendInput("5");
    }
}
