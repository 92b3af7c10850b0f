package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.privaren.trytousd.CurrencyCalc;
import com.privaren.trytousd.R;

public final class SelectGbListener implements View.OnClickListener {
    public final CurrencyCalc owner;

    public SelectGbListener(CurrencyCalc currencyCalc) {
        this.owner = currencyCalc;
    }

    @Override
    public final void onClick(View view) {
        // regionCode is assigned before enableViews and selectRate run, so both calls
        // already find "gb" set. The currency picker is hidden first.
        owner.regionCode = "gb";
        owner.findViewById(R.id.select_currency).setVisibility(View.GONE);
        ((ImageView) owner.findViewById(R.id.target_icon)).setImageResource(R.drawable.gb);
        owner.findViewById(R.id.target).setBackgroundColor(ContextCompat.getColor(owner, R.color.gb_color));
        owner.enableViews(owner.findViewById(R.id.calc_keys));
        owner.selectRate();
    }
}
