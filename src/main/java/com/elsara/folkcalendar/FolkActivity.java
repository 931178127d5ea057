/*
 * Shows the folk calendar text for one day, taking everything it displays from the launching
 * Intent: "title", "day", "month", "date" (a list whose first entry is the text) and
 * "date_bookmark" (the month_day key). onCreate sets up the toolbar, starts the Appodeal banner,
 * looks up the views and then fills them. The month picks a seasonal backdrop and colors the
 * toolbar and buttons. The bookmark button saves the title and day name together with the key, in
 * the format BookmarksAdapter later splits to reopen this screen.
 */
package com.elsara.folkcalendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

public class FolkActivity extends AppCompatActivity {
    static {
        // Lets AppCompat load vector drawables from resources on older platform versions; a static
        // block sets this before any view of this class is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    FloatingActionMenu fab_menu;
    FloatingActionButton menu_share, menu_bookmarks;
    DatabaseHandler dbBookmarks;
    private TextView dayName, folkText;
    private Boolean isFabOpen = false;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    /**
     * Texts for the day from the "date" extra; only its first entry is shown and shared.
     */
    private ArrayList<String> folkString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folk);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The collapsing toolbar shows the date title, such as "5" followed by the month word.
        collapsingToolbar.setTitle(getIntent().getStringExtra("title"));

        String appKey = "YOUR_APPODEAL_APP_KEY";
        Appodeal.initialize(this, appKey, 64);
        // Must come before setFabListeners, setFolkText and loadBackdrop, which all use the views
        // it looks up.
        setViews();
        Appodeal.disableNetwork(this, "cheetah");
        Appodeal.setBannerViewId(R.id.appodealBannerView_f);
        Appodeal.show(this, 64);
        setFabListeners();
        setFolkText();
        loadBackdrop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;
        // The Up button returns to the parent activity declared for this screen in the manifest;
        // any other item falls through to the default handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                retValue=true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    /**
     * Picks the backdrop image and theme color by season from the "month" extra, which must be
     * present and one of the lowercase English month names. The winter image is set first, so an
     * unmatched name keeps it but leaves the theme colors unchanged.
     */
    private void loadBackdrop() {
        final ImageView imageView = (ImageView) findViewById(R.id.backdrop);
        String month = getIntent().getStringExtra("month");
        imageView.setImageResource(R.drawable.collapse_toolbar_winter);
        if (month.equals("january") || month.equals("february") || month.equals("december")) {
            imageView.setImageResource(R.drawable.collapse_toolbar_winter);
            setFolkTheme(R.color.toolbar_color_winter);
        } else if (month.equals("march") || month.equals("april") || month.equals("may")) {
            imageView.setImageResource(R.drawable.collapse_toolbar_spring);
            setFolkTheme(R.color.toolbar_color_spring);
        } else if (month.equals("june") || month.equals("july") || month.equals("august")) {
            imageView.setImageResource(R.drawable.collapse_toolbar_summer);
            setFolkTheme(R.color.toolbar_color_summer);
        } else if (month.equals("september") || month.equals("october") || month.equals("november")) {
            imageView.setImageResource(R.drawable.collapse_toolbar_autumn);
            setFolkTheme(R.color.toolbar_color_autumn);
        }
    }

    private void setViews() {
        dbBookmarks = new DatabaseHandler(this);
        fab_menu = (FloatingActionMenu) findViewById(R.id.FloatingActionMenu1);
        menu_share = (FloatingActionButton) findViewById(R.id.subFloatingMenu2);
        menu_bookmarks = (FloatingActionButton) findViewById(R.id.subFloatingMenu3);
        dayName = (TextView) findViewById(R.id.dayName);
        folkText = (TextView) findViewById(R.id.folkText);
    }

    /**
     * Needs a non-empty "date" list; only its first entry is shown.
     */
    private void setFolkText() {
        dayName.setText(getIntent().getStringExtra("day"));
        folkString = getIntent().getStringArrayListExtra("date");
        folkText.setText(folkString.get(0));
    }

    /**
     * Takes a color resource id, resolves it, and applies it to the toolbar scrim, the status bar
     * scrim and the normal and pressed states of the menu button and both sub-buttons.
     */
    public void setFolkTheme(int color) {
        collapsingToolbar.setContentScrimColor(getResources().getColor(color));
        collapsingToolbar.setStatusBarScrimColor(getResources().getColor(color));
        fab_menu.setMenuButtonColorNormal(getResources().getColor(color));
        fab_menu.setMenuButtonColorPressed(getResources().getColor(color));
        menu_share.setColorPressed(getResources().getColor(color));
        menu_share.setColorNormal(getResources().getColor(color));
        menu_bookmarks.setColorPressed(getResources().getColor(color));
        menu_bookmarks.setColorNormal(getResources().getColor(color));
    }

    private void setFabListeners() {
        menu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares plain text made of the date title, the day name and the day's text, and
                // lets the user pick the receiving app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("title") + " " + getIntent().getStringExtra("day") + " " + folkString.get(0));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        menu_bookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the title as date title plus day name, with the "date_bookmark" key as
                // the link; BookmarksAdapter splits that title at spaces and that link at the
                // underscore when reopening it. Each tap inserts a new row, even for a day already
                // saved.
                dbBookmarks.addLink(new FolkEvent(getIntent().getStringExtra("title") + " " + getIntent().getStringExtra("day"), getIntent().getStringExtra("date_bookmark")));
                Toast.makeText(FolkActivity.this, "Добавлено в избранное", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
