/*
 * Drawer item handler that closes the owning MainActivity's drawer from its start edge whenever an
 * item is picked, whichever item it is.
 */
package app.listeners;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.privaren.trytousd.MainActivity;
import com.privaren.trytousd.R;
import com.google.android.material.navigation.NavigationView;

public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity owner;

    public NavigationItemListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        ((DrawerLayout) owner.findViewById(R.id.drawerLayout)).closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView to show the picked item as the selected one.
        return true;
    }
}
