/*
 * Shows saved bookmarks in a RecyclerView from two parallel lists, titles and links, where the
 * entries at one position in each list belong to the same bookmark. Removal goes through
 * pendingRemoval, which redraws the row in an undo state and posts a delayed runnable that calls
 * remove. The undo button cancels that runnable through pendingRunnables and titlesPendingRemoval,
 * both keyed by title. Tapping a normal row loads that date's text from DatabaseAccess and opens
 * FolkActivity with extras built from the row's link and title.
 */
package com.elsara.folkcalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookmarksAdapter extends RecyclerView.Adapter {
    /**
     * Parallel to links: both lists must stay the same length, since every bind, removal and
     * append indexes them by the same position.
     */
    ArrayList<String> titles;
    ArrayList<String> links;
    private static final int PENDING_REMOVAL_TIMEOUT = 3000; // 3sec
    /**
     * Titles whose rows currently show the undo state; pendingRemoval adds a title, and undo or
     * remove drops it. Rows are matched by title text, so two bookmarks with the same title enter
     * and leave the undo state together.
     */
    ArrayList<String> titlesPendingRemoval;
    private Handler handler = new Handler(); // handler for running delayed runnables
    HashMap<String, Runnable> pendingRunnables = new HashMap<>(); // map of items to pending runnables, so we can cancel a removal if need be
    Context context;
    DatabaseHandler dbBookmarks;
    /**
     * Text for the tapped date, refilled by retrieveDataBase just before each FolkActivity launch.
     */
    ArrayList<String> folkOnSpecificDate;
    int lastInsertedIndex;
    /**
     * Maps an English month key to the month word used in the FolkActivity title; filled by
     * initHashMap.
     */
    Map<String, String> valueMap = new HashMap<>();
    boolean undoOn;

    public BookmarksAdapter(ArrayList<String> titles, ArrayList<String> links, Context context) {
        this.titles = titles;
        this.links = links;
        this.context = context;
        dbBookmarks = new DatabaseHandler(context);

        titlesPendingRemoval = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinksViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LinksViewHolder viewHolder = (LinksViewHolder)holder;
        final String item = titles.get(position);
        final String link = links.get(position);

        if (titlesPendingRemoval.contains(item)) {
            // we need to show the "undo" state of the row
            viewHolder.itemView.setBackgroundColor(Color.GRAY);
            viewHolder.titleTextView.setVisibility(View.GONE);
            viewHolder.undoButton.setVisibility(View.VISIBLE);
            viewHolder.undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // user wants to undo the removal, let's cancel the pending task
                    Runnable pendingRemovalRunnable = pendingRunnables.get(item);
                    pendingRunnables.remove(item);
                    if (pendingRemovalRunnable != null) handler.removeCallbacks(pendingRemovalRunnable);
                    titlesPendingRemoval.remove(item);
                    // this will rebind the row in "normal" state
                    notifyItemChanged(titles.indexOf(item));
                }
            });
        } else {
            // Every field the undo branch changes is reset here because RecyclerView reuses
            // holders: a holder that last showed the undo state would otherwise keep its gray
            // background, hidden title and live undo listener.
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            viewHolder.titleTextView.setVisibility(View.VISIBLE);
            viewHolder.titleTextView.setText(item);
            viewHolder.undoButton.setVisibility(View.GONE);
            viewHolder.undoButton.setOnClickListener(null);
            viewHolder.titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Links are "month_day" keys, as built in MyReceiver and stored by
                    // FolkActivity; index is the underscore that splits them.
                    int index = link.indexOf('_');

                    initHashMap();
                    Intent intent = new Intent(context, FolkActivity.class);
                    retrieveDataBase(link);
                    intent.putExtra("date_bookmark", link);
                    intent.putExtra("date", folkOnSpecificDate);
                    intent.putExtra("month", link.substring(0, index));
                    // Bookmark titles are stored as the date title plus the day name, so "5 <month
                    // word> <day name>" split with limit 3 gives the number, the month word and
                    // the whole day name, spaces included, as element 2.
                    intent.putExtra("day", item.split(" ", 3)[2]);
                    // Rebuilds the date title from the link: "january_5" gives "5" followed by the
                    // word valueMap holds for "january".
                    intent.putExtra("title", link.substring(index + 1, link.length()) + " " + valueMap.get(link.substring(0, index)));
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens DatabaseAccess, reads the rows for the given date key, copies them into an ArrayList
     * so they can be passed as an Intent extra, then closes the connection.
     */
    private void retrieveDataBase(String date) {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
        databaseAccess.open();
        List<String> folk_info = databaseAccess.getQuotes(date);
        folkOnSpecificDate = new ArrayList<String>(folk_info);
        databaseAccess.close();
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Appends titles numbered after lastInsertedIndex, each with an empty link so that both lists
     * stay the same length. For example, lastInsertedIndex 5 and howMany 3 add "Item 6" to
     * "Item 8" and leave the index at 8.
     */
    public void addItems(int howMany) {
        if (howMany > 0) {
            for (int i = lastInsertedIndex + 1; i <= lastInsertedIndex + howMany; i++) {
                titles.add("Item " + i);
                links.add("");
                notifyItemInserted(titles.size() - 1);
            }
            lastInsertedIndex += howMany;
        }
    }

    public void setUndoOn(boolean undoOn) {
        this.undoOn = undoOn;
    }

    public boolean isUndoOn() {
        return true;
    }

    /**
     * Redraws the row at position in the undo state and schedules remove after
     * PENDING_REMOVAL_TIMEOUT, 3000 ms. A title that is already pending is ignored, so repeated
     * calls never queue a second runnable for it.
     */
    public void pendingRemoval(int position) {
        final String item = titles.get(position);
        if (!titlesPendingRemoval.contains(item)) {
            titlesPendingRemoval.add(item);
            // this will redraw row in "undo" state
            notifyItemChanged(position);
            // let's create, store and post a runnable to remove the item
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // The position is looked up again when the runnable fires, because rows may
                    // have been added or removed during the delay.
                    remove(titles.indexOf(item));
                }
            };
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(item, pendingRemovalRunnable);
        }
    }

    /**
     * Deletes the bookmark at position from the database and from both lists; the database rows
     * are matched by title and by link, not by id.
     */
    public void remove(int position) {
        String item = titles.get(position);
        if (titlesPendingRemoval.contains(item)) {
            titlesPendingRemoval.remove(item);
        }
        if (titles.contains(item)) {
            dbBookmarks.deleteLink(new FolkEvent(titles.get(position), links.get(position)));
            titles.remove(position);
            links.remove(position);
            notifyItemRemoved(position);
        }
    }

    public boolean isPendingRemoval(int position) {
        String item = titles.get(position);
        return titlesPendingRemoval.contains(item);
    }

    private void initHashMap() {
        valueMap.put("january", "января");
        valueMap.put("february", "февраля");
        valueMap.put("march", "марта");
        valueMap.put("april", "апреля");
        valueMap.put("may", "мая");
        valueMap.put("june", "июня");
        valueMap.put("july", "июля");
        valueMap.put("august", "августа");
        valueMap.put("september","сентября");
        valueMap.put("october", "октября");
        valueMap.put("november", "ноября");
        valueMap.put("december", "декабря");
    }
}
