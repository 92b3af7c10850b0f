/*
 * Opens the app's own store listing on click, first through a market: link for an installed store
 * app, and falls back to the store's web page when starting that link fails.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.privaren.trytousd.UpdateReminder;

public final class OpenStoreListener implements View.OnClickListener {

    public final UpdateReminder reminder;

    public OpenStoreListener(UpdateReminder reminder) {
        this.reminder = reminder;
    }

    @Override
    public final void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=" + reminder.getPackageName());
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened store activity off the history stack once the user leaves
        // it.
        gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            reminder.startActivity(gotoMarket);
        } catch (Exception ex) {
            // No store app to handle the market link, open the store page in a browser instead
            reminder.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + reminder.getPackageName())));
        }
    }
}
