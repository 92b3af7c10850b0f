/*
 * Click handler that passes the string "9" to the owning Calc's appendDigit on every click,
 * ignoring the clicked view.
 */
package app.listeners;

import android.view.View;

import com.privaren.trytousd.Calc;

public final class CalcDigit9Listener implements View.OnClickListener {
    public final Calc owner;

    public CalcDigit9Listener(Calc calc) {
        this.owner = calc;
    }

    @Override
    public final void onClick(View view) {
        owner.appendDigit("9");
    }
}
