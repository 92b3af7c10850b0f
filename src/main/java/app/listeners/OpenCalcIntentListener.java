/*
 * Click handler that starts the Calc activity and copies the owning MainActivity's four rate
 * fields into the launch Intent as extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.privaren.trytousd.Calc;
import com.privaren.trytousd.MainActivity;

public final class OpenCalcIntentListener implements View.OnClickListener {
    public final MainActivity owner;

    public OpenCalcIntentListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner, Calc.class);
        // The values are read at click time, so a later rate fetch reaches only later launches,
        // and Calc must read the same four keys.
        intent.putExtra("uBuy", owner.forexBuyRate);
        intent.putExtra("uSale", owner.forexSellRate);
        intent.putExtra("eBuy", owner.banknoteBuyRate);
        intent.putExtra("eSale", owner.banknoteSellRate);
        owner.startActivity(intent);
    }
}
