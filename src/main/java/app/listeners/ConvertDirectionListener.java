/*
 * Click handler that toggles the owning CurrencyCalc's currencyMode between 0 and 1, swaps the
 * convert arrow icon to match the new mode, then calls selectRate.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.privaren.trytousd.CurrencyCalc;
import com.privaren.trytousd.R;

public final class ConvertDirectionListener implements View.OnClickListener {
    public final CurrencyCalc owner;

    public ConvertDirectionListener(CurrencyCalc currencyCalc) {
        this.owner = currencyCalc;
    }

    @Override
    public final void onClick(View view) {
        // Flip the conversion direction and its arrow icon
        int direction = owner.currencyMode;
        // A mode other than 0 or 1 falls through both branches, so the mode and icon stay
        // unchanged, yet selectRate still runs below.
        if (direction == 0) {
            ((ImageView) owner.findViewById(R.id.btn_convert_icon)).setImageResource(R.drawable.ic_arrow_right);
            owner.currencyMode = 1;
        } else if (direction == 1) {
            ((ImageView) owner.findViewById(R.id.btn_convert_icon)).setImageResource(R.drawable.ic_arrow_left);
            owner.currencyMode = 0;
        }
        owner.selectRate();
    }
}
