/*
 * Passes the digit 4 to the calculator's appendDigit whenever the bound key is clicked.
 */
package app.listeners;

import android.view.View;

import com.privaren.trytousd.Calc;

public final class CalcDigit4Listener implements View.OnClickListener {

    public final Calc calc;

    public CalcDigit4Listener(Calc calc) {
        this.calc = calc;
    }

    @Override
    public final void onClick(View v) {
        calc.appendDigit("4");
    }
}
