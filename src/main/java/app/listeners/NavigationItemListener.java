package app.listeners;

import com.privaren.trytousd.MainActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Keeps a reference to the MainActivity that created this listener.
 */
public final class NavigationItemListener implements NavigationView.a_2 {
    public final MainActivity owner;

    public NavigationItemListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }
}
