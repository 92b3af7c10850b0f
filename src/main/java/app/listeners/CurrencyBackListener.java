package app.listeners;

import android.view.View;

import com.privaren.trytousd.CurrencyCalc;
import com.privaren.trytousd.R;

/**
 * A press while the picker is open never reaches the dispatcher; only a later press does.
 */
public final class CurrencyBackListener implements View.OnClickListener {

    public final CurrencyCalc currencyCalc;

    public CurrencyBackListener(CurrencyCalc currencyCalc) {
        this.currencyCalc = currencyCalc;
    }

    @Override
    public final void onClick(View v) {
        // Close the currency picker if it is open, otherwise hand the press to the back dispatcher
        if (currencyCalc.findViewById(R.id.select_currency).getVisibility() == View.VISIBLE)
            currencyCalc.findViewById(R.id.select_currency).setVisibility(View.GONE);
        else currencyCalc.getOnBackPressedDispatcher().onBackPressed();
    }
}
