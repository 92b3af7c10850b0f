/*
 * Opens the currency picker on click and disables the calculator keys while it is visible; the
 * region select listeners hide it and enable the keys again.
 */
package app.listeners;

import android.view.View;

import com.privaren.trytousd.CurrencyCalc;
import com.privaren.trytousd.R;

public final class ShowCurrencyListener implements View.OnClickListener {

    public final CurrencyCalc currencyCalc;

    public ShowCurrencyListener(CurrencyCalc currencyCalc) {
        this.currencyCalc = currencyCalc;
    }

    @Override
    public final void onClick(View v) {
        currencyCalc.findViewById(R.id.select_currency).setVisibility(View.VISIBLE);
        currencyCalc.disableViews(currencyCalc.findViewById(R.id.calc_keys));
    }

}
