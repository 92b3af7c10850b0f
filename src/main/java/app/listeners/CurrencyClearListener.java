/*
 * Resets both the result screen and the request text of the currency converter to "0" on click,
 * setting them directly without calling selectRate to recompute the result.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.privaren.trytousd.CurrencyCalc;
import com.privaren.trytousd.R;

public final class CurrencyClearListener implements View.OnClickListener {

    public final CurrencyCalc currencyCalc;

    public CurrencyClearListener(CurrencyCalc currencyCalc) {
        this.currencyCalc = currencyCalc;
    }

    @Override
    public final void onClick(View v) {
        ((TextView)currencyCalc.findViewById(R.id.result_screen)).setText("0");
        ((TextView)currencyCalc.findViewById(R.id.request)).setText("0");
    }

}
