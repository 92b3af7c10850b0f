/*
 * Starts the MainScreen activity from the update reminder on click, then finishes the reminder so
 * that pressing back from the main screen does not return to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.privaren.trytousd.MainScreen;
import com.privaren.trytousd.UpdateReminder;

public final class OpenMainScreenListener implements View.OnClickListener {

    public final UpdateReminder reminder;

    public OpenMainScreenListener(UpdateReminder reminder) {
        this.reminder = reminder;
    }

    @Override
    public final void onClick(View v) {
        reminder.startActivity(new Intent(reminder, MainScreen.class));
        reminder.finish();
    }
}
