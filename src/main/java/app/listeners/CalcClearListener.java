package app.listeners;

import android.view.View;

import com.privaren.trytousd.Calc;

public final class CalcClearListener implements View.OnClickListener {
    public final Calc owner;

    public CalcClearListener(Calc calc) {
        this.owner = calc;
    }

    @Override
    public final void onClick(View view) {
        // Empties both the formula and the result screen.
        owner.clearScreens();
    }
}
