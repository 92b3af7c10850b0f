package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.privaren.trytousd.Calc;
import com.privaren.trytousd.R;

public final class CalcModeToggleListener implements View.OnClickListener {
    public final Calc owner;

    public CalcModeToggleListener(Calc calc) {
        this.owner = calc;
    }

    @Override
    public final void onClick(View view) {
        // Switch between the two currency modes and highlight the active button
        if (owner.currencyMode == 1) {
            owner.currencyMode = 0;
            ((TextView) owner.findViewById(R.id.cTry_button)).setTextColor(Color.WHITE);
            ((TextView) owner.findViewById(R.id.cUsd_button)).setTextColor(Color.parseColor("#C8C8C8"));
            // showConversion runs after the mode and colours change in both branches, so it works
            // with the new mode.
            owner.showConversion();
        } else {
            owner.currencyMode = 1;
            ((TextView) owner.findViewById(R.id.cTry_button)).setTextColor(Color.parseColor("#C8C8C8"));
            ((TextView) owner.findViewById(R.id.cUsd_button)).setTextColor(Color.WHITE);
            owner.showConversion();
        }
    }
}
