// Stand-in for fab-speed-dial.
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

/**
 * Declines every menu item selection; unlike the library's adapter, it implements no menu listener
 * interface.
 */
public class SimpleMenuListenerAdapter {
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
