/*
 * Click handler that starts the CurrencyCalc activity and hands it the owning MainScreen's rates,
 * read at click time, under the "currenciesArray" extra key.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.privaren.trytousd.CurrencyCalc;
import com.privaren.trytousd.MainScreen;

public final class OpenCurrencyCalcListener implements View.OnClickListener {
    public final MainScreen owner;

    public OpenCurrencyCalcListener(MainScreen mainScreen) {
        this.owner = mainScreen;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner, CurrencyCalc.class);
        intent.putExtra("currenciesArray", owner.rates);
        owner.startActivity(intent);
    }
}
