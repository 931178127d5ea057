/*
 * Builds FolkActivity from the extras that the launcher and the notification send: a title, a day
 * name, a month, a list of texts under "date", and a bookmark key. It then checks the header, the
 * Up target, each season's backdrop and colours, sharing, and bookmarking.
 */
package com.elsara.folkcalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FolkActivityTest {

    /**
     * setup() takes the activity through creation to a visible, resumed state. Every call passes
     * the same two texts, so the first text shown is always "Первый текст".
     */
    static FolkActivity start(String month, String title, String day, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolkActivity.class)
                .putExtra("title", title).putExtra("day", day).putExtra("month", month)
                .putExtra("date", new ArrayList<>(Arrays.asList("Первый текст", "Второй текст")))
                .putExtra("date_bookmark", link);
        return Robolectric.buildActivity(FolkActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDayAndReturnsUpToTheLauncher() {
        FolkActivity activity = start("december", "17 декабря", "Варвара", "december_17");
        assertEquals("17 декабря", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals("Варвара", ((TextView) activity.findViewById(R.id.dayName)).getText().toString());
        // Only the first entry of the "date" list is expected in folkText.
        assertEquals("Первый текст", ((TextView) activity.findViewById(R.id.folkText)).getText().toString());

        // Robolectric hands navigateUpTo to no task manager, so the Up target is read from the activity.
        assertEquals(true, shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void eachSeasonSetsItsBackdropAndColours() {
        // Each row holds a month from one season, the backdrop drawable it should load, and its
        // colour resource. Both are looked up by name, so a renamed resource resolves to 0 and the
        // asserts fail.
        String[][] seasons = {
                {"december", "collapse_toolbar_winter", "toolbar_color_winter"},
                {"march", "collapse_toolbar_spring", "toolbar_color_spring"},
                {"july", "collapse_toolbar_summer", "toolbar_color_summer"},
                {"november", "collapse_toolbar_autumn", "toolbar_color_autumn"}};
        for (String[] season : seasons) {
            // Only the month picks the season, so the title and day text here don't matter.
            FolkActivity activity = start(season[0], "1", "день", season[0] + "_1");
            int drawable = activity.getResources().getIdentifier(season[1], "drawable", activity.getPackageName());
            int color = activity.getResources().getColor(activity.getResources().getIdentifier(season[2], "color", activity.getPackageName()));
            ImageView backdrop = (ImageView) activity.findViewById(R.id.backdrop);
            // getCreatedFromResId tells which resource the backdrop drawable was inflated from.
            // Passing season[0] as the message names the month that failed.
            assertEquals(season[0], drawable, shadowOf(backdrop.getDrawable()).getCreatedFromResId());
            CollapsingToolbarLayout toolbar = (CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar);
            // The scrim stays transparent while the toolbar is expanded, so only its RGB is compared.
            assertEquals(season[0], color & 0xFFFFFF, ((ColorDrawable) toolbar.getContentScrim()).getColor() & 0xFFFFFF);
            // One seasonal colour must reach three places: the menu button's normal colour, the
            // share button's normal colour, and the bookmarks button's pressed colour.
            assertEquals(season[0], color, ((FloatingActionMenu) activity.findViewById(R.id.FloatingActionMenu1)).getMenuButtonColorNormal());
            assertEquals(season[0], color, activity.menu_share.getColorNormal());
            assertEquals(season[0], color, activity.menu_bookmarks.getColorPressed());
        }
    }

    @Test
    public void shareSendsTitleDayAndText() {
        FolkActivity activity = start("march", "8 марта", "Поликарп", "march_8");
        // subFloatingMenu2 is the share action. Its text joins title, day and first text with
        // single spaces: "8 марта" + " " + "Поликарп" + " " + "Первый текст".
        activity.findViewById(R.id.subFloatingMenu2).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("8 марта Поликарп Первый текст", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bookmarkStoresTitleDayAndLink() {
        FolkActivity activity = start("july", "12 июля", "Пётр и Павел", "july_12");
        // subFloatingMenu3 stores a bookmark. Its title is "12 июля" + " " + "Пётр и Павел", its
        // link is the date_bookmark extra, and a toast confirms the save.
        activity.findViewById(R.id.subFloatingMenu3).performClick();
        ArrayList<FolkEvent> links = new DatabaseHandler(activity).getAllLinks();
        assertEquals(1, links.size());
        assertEquals("12 июля Пётр и Павел", links.get(0).getTitle());
        assertEquals("july_12", links.get(0).getLink());
        assertEquals("Добавлено в избранное", ShadowToast.getTextOfLatestToast());
    }
}
