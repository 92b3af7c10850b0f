/*
 * Click handler that reads the text of the owning Calc's formula TextView and calls
 * showConversion, but skips that call while the text is empty.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.privaren.trytousd.Calc;
import com.privaren.trytousd.R;

public final class CalcFormulaListener implements View.OnClickListener {
    public final Calc owner;

    public CalcFormulaListener(Calc calc) {
        this.owner = calc;
    }

    @Override
    public final void onClick(View view) {
        CharSequence text = ((TextView) owner.findViewById(R.id.formula)).getText();
        // Only evaluate when a formula has been entered
        if (text.length() > 0) {
            owner.showConversion();
        }
    }
}
