/*
 * Click handler that makes the owning MainActivity fetch rates again by calling fetchRates on
 * every click.
 */
package app.listeners;

import android.view.View;

import com.privaren.trytousd.MainActivity;

public final class ReloadRatesListener implements View.OnClickListener {
    public final MainActivity owner;

    public ReloadRatesListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        owner.fetchRates();
    }
}
