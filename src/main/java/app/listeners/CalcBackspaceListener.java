/*
 * Deletes the last character of the calculator's formula text on each backspace click, and calls
 * clearScreens on the calculator once that removal leaves the formula empty.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.privaren.trytousd.Calc;
import com.privaren.trytousd.R;

public final class CalcBackspaceListener implements View.OnClickListener {

    public final Calc calc;

    public CalcBackspaceListener(Calc calc) {
        this.calc = calc;
    }

    @Override
    public final void onClick(View v) {
        // An empty formula is skipped here, since substring(0, -1) would throw on it.
        if (((TextView) calc.findViewById(R.id.formula)).getText().length() > 0) {
            String text = ((TextView) calc.findViewById(R.id.formula)).getText().toString();
            ((TextView) calc.findViewById(R.id.formula)).setText(text.substring(0, text.length() - 1));
            if (((TextView) calc.findViewById(R.id.formula)).getText().length() == 0) calc.clearScreens();
        }
    }

}
