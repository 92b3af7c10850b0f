/*
 * Deletes the last character of the converter's request text on each backspace click, shows "0"
 * when nothing is left, and recomputes the result through selectRate.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.privaren.trytousd.CurrencyCalc;
import com.privaren.trytousd.R;

public final class CurrencyBackspaceListener implements View.OnClickListener {

    public final CurrencyCalc currencyCalc;

    public CurrencyBackspaceListener(CurrencyCalc currencyCalc) {
        this.currencyCalc = currencyCalc;
    }

    @Override
    public final void onClick(View v) {
        // An empty request is skipped, so the click then changes nothing and selectRate is not
        // called.
        if (((TextView) currencyCalc.findViewById(R.id.request)).getText().length() > 0) {
            String text = ((TextView) currencyCalc.findViewById(R.id.request)).getText().toString();
            ((TextView) currencyCalc.findViewById(R.id.request)).setText(text.substring(0, text.length() - 1));
            // Removing the only character, for example "5", leaves "", which is replaced by "0" so
            // the request is never shown blank.
            if (((TextView) currencyCalc.findViewById(R.id.request)).getText().length() == 0) {
                ((TextView) currencyCalc.findViewById(R.id.request)).setText("0");
                currencyCalc.selectRate();
            }
            currencyCalc.selectRate();
        }
    }

}
