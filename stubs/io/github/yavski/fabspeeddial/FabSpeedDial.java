// Stand-in for fab-speed-dial.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class FabSpeedDial extends LinearLayout {
    private SimpleMenuListenerAdapter menuListener;

    /**
     * Shows each menu item as a plain, always-visible button, not a floating button that expands.
     */
    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        PopupMenu popupMenu = new PopupMenu(context, this);
        popupMenu.inflate(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "fabMenu", 0));
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Button button = new Button(context);
            button.setText(item.getTitle());
            button.setOnClickListener(v -> menuListener.onMenuItemSelected(item));
            addView(button);
        }
    }

    public void setMenuListener(SimpleMenuListenerAdapter menuListener) {
        this.menuListener = menuListener;
    }
}
