/*
 * Stand-in for io.github.yavski.fabspeeddial.FabSpeedDial (the fab-speed-dial library, which no
 * registry here serves). Own code written from the app's calls: a floating action button that,
 * when tapped, opens the menu named by the layout attribute app:fabMenu (declared in
 * res/values/attrs_fabspeeddial.xml) as a column of labelled mini buttons above it. It asks its
 * MenuListener first (onPrepareMenu, false keeps it closed), hands a tapped item to
 * onMenuItemSelected and reports each close through onMenuClosed. A second tap on the button
 * closes the menu.
 */
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenu;

public class FabSpeedDial extends LinearLayout {

    public interface MenuListener {
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    private int menuRes;
    private MenuListener menuListener;
    private final LinearLayout itemsLayout;
    private boolean open;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        // This stub reads only app:fabMenu, matched by its local attribute name, and ignores the
        // library's other attributes such as fabGravity or fabDrawable.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("fabMenu".equals(attrs.getAttributeName(i))) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        itemsLayout.setVisibility(GONE);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        FloatingActionButton fab = new FloatingActionButton(context);
        // The main button's icon is fixed here, whereas the library takes it from the fabDrawable
        // attribute.
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setContentDescription("Menu");
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
        addView(fab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private void openMenu() {
        NavigationMenu menu = new NavigationMenu(getContext());
        if (menuRes != 0) {
            new MenuInflater(getContext()).inflate(menuRes, menu);
        }
        if (menuListener != null && !menuListener.onPrepareMenu(menu)) {
            return;
        }
        itemsLayout.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(getContext());
            label.setText(item.getTitle());
            label.setPadding(16, 8, 16, 8);
            FloatingActionButton mini = new FloatingActionButton(getContext());
            mini.setSize(FloatingActionButton.SIZE_MINI);
            mini.setImageDrawable(item.getIcon());
            mini.setContentDescription(item.getTitle());
            OnClickListener select = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    if (menuListener != null) {
                        menuListener.onMenuItemSelected(item);
                    }
                }
            };
            label.setOnClickListener(select);
            mini.setOnClickListener(select);
            row.addView(label);
            row.addView(mini);
            itemsLayout.addView(row);
        }
        itemsLayout.setVisibility(VISIBLE);
        open = true;
    }

    private void closeMenu() {
        itemsLayout.setVisibility(GONE);
        open = false;
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }
}
