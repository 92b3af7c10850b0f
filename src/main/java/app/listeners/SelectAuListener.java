/*
 * Picks region "au" as the conversion target on click: it stores the region code, hides the
 * currency picker, shows that region's icon and color on the target view, and recomputes through
 * selectRate.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.privaren.trytousd.CurrencyCalc;
import com.privaren.trytousd.R;

public final class SelectAuListener implements View.OnClickListener {

    public final CurrencyCalc currencyCalc;

    public SelectAuListener(CurrencyCalc currencyCalc) {
        this.currencyCalc = currencyCalc;
    }

    @Override
    public final void onClick(View v) {
        currencyCalc.regionCode = "au";
        currencyCalc.findViewById(R.id.select_currency).setVisibility(View.GONE);
        ((ImageView) currencyCalc.findViewById(R.id.target_icon)).setImageResource(R.drawable.au);
        currencyCalc.findViewById(R.id.target).setBackgroundColor(ContextCompat.getColor(currencyCalc, R.color.au_color));
        // The keys are enabled again here because ShowCurrencyListener disables them while the
        // picker is open.
        currencyCalc.enableViews(currencyCalc.findViewById(R.id.calc_keys));
        currencyCalc.selectRate();
    }

}
