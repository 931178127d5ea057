/*
 * Runs the launcher over two stored bookmarks and drives its list with real touch events. It
 * checks listing, tapping through to FolkActivity, undo after a swipe, delayed removal from both
 * the list and the database, and addItems. The rows are added before the activity is built because
 * MainActivity reads the database only in onCreate. The main looper is idled after each step so
 * that layout, animations and the adapter's delayed removals actually run.
 */
package com.elsara.folkcalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Context context = RuntimeEnvironment.getApplication();
    DatabaseHandler db = new DatabaseHandler(context);
    Activity activity;
    RecyclerView list;

    @Before
    public void startTheLauncherOverTwoBookmarks() {
        db.addLink(new FolkEvent("8 марта Поликарп", "march_8"));
        db.addLink(new FolkEvent("12 июля Пётр и Павел", "july_12"));
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = (Activity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Idling lets the first layout pass run, so view holders exist for row() to find.
        shadowOf(Looper.getMainLooper()).idle();
    }

    LinksViewHolder row(int position) {
        // Returns null for any position that has not been laid out.
        return (LinksViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    ArrayList<String> storedTitles() {
        ArrayList<String> titles = new ArrayList<>();
        for (FolkEvent event : db.getAllLinks()) {
            titles.add(event.getTitle());
        }
        return titles;
    }

    void swipe(int position) {
        View view = row(position).itemView;
        // The touch goes through the row's vertical middle, so the swipe lands on that row and not
        // a neighbour.
        float y = view.getTop() + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Six events 100 ms apart, one DOWN, four MOVEs and one UP, drag from x=10 to near the
        // right edge. The test relies on this distance being enough for ItemTouchHelper to treat
        // it as a rightward swipe.
        float[] xs = {10, 40, 120, 200, 280, list.getWidth() - 5};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, action, xs[i], y, 0));
        }
        // 500 ms lets the swipe animation settle and onSwiped run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void listsTheSavedTitles() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("8 марта Поликарп", row(0).titleTextView.getText().toString());
        assertEquals("12 июля Пётр и Павел", row(1).titleTextView.getText().toString());
    }

    @Test
    public void tapOpensTheDayWithItsTexts() {
        row(1).titleTextView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12 июля", intent.getStringExtra("title"));
        assertEquals("Пётр и Павел", intent.getStringExtra("day"));
        assertEquals("july", intent.getStringExtra("month"));
        assertEquals("july_12", intent.getStringExtra("date_bookmark"));
        assertEquals(Arrays.asList("На Петра и Павла красное лето, зелёный покос."), intent.getStringArrayListExtra("date"));
    }

    @Test
    public void swipeShowsUndoAndUndoKeepsTheRow() {
        swipe(0);
        // Since the row switches to its undo button, undo is on in this setup.
        assertEquals(View.VISIBLE, row(0).undoButton.getVisibility());
        assertEquals(View.GONE, row(0).titleTextView.getVisibility());
        row(0).undoButton.performClick();
        // Four seconds is longer than the removal delay, so this proves that undo cancels the
        // removal instead of only postponing it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, row(0).titleTextView.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, db.getLinksCount());
    }

    @Test
    public void swipedRowLeavesListAndDatabaseAfterThreeSeconds() {
        swipe(0);
        // The swipe helper already idled 500 ms, so at 2.5 s the row is still there. By 3.5 s it
        // has gone from both the adapter and the database.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("12 июля Пётр и Павел"), storedTitles());
    }

    @Test
    public void aPendingRowStillLeavesAfterAnEarlierRowIsRemoved() {
        // Row 0 is swiped at about 0 s and row 1 at about 1.5 s. At about 3.6 s row 0 is gone and
        // row 1 has moved to position 0. Row 1's removal must still land, so the pending removal
        // follows the item and not its old position.
        swipe(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        swipe(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(Arrays.asList("12 июля Пётр и Павел"), storedTitles());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, db.getLinksCount());
    }

    @Test
    public void addedItemsAreNumberedOnFromTheLastInsertedIndexAndBound() {
        BookmarksAdapter adapter = (BookmarksAdapter) list.getAdapter();
        adapter.addItems(2);
        adapter.addItems(0);
        adapter.addItems(1);
        // Idling binds the rows that addItems added before their holders are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Item 1", row(2).titleTextView.getText().toString());
        assertEquals("Item 3", row(4).titleTextView.getText().toString());
    }
}
