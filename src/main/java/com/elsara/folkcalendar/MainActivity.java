/*
 * Shows the saved bookmarks as the launcher's list and lets a swipe remove one. onCreate reads
 * every stored FolkEvent through DatabaseHandler and splits them into two lists that
 * BookmarksAdapter receives. A bare RecyclerView is the whole screen. An ItemTouchHelper takes
 * left or right swipes but no drags. A swipe either marks the row pending removal or removes it at
 * once, depending on adapter.isUndoOn(), and a row that is already pending cannot be swiped again.
 */
package com.elsara.folkcalendar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.ArrayList;

/**
 * The launcher: lists the saved bookmarks; a swipe removes a row, with undo while isUndoOn().
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titles and links stay index-aligned: entry i of each comes from the same event, in the
        // order getAllLinks returns them.
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> links = new ArrayList<>();
        for (FolkEvent event : new DatabaseHandler(this).getAllLinks()) {
            titles.add(event.getTitle());
            links.add(event.getLink());
        }
        final BookmarksAdapter adapter = new BookmarksAdapter(titles, links, this);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A drag flag of 0 turns off reordering, so the only gestures are horizontal swipes.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Returning 0 while a row is pending stops a second swipe on a row that is already
                // showing its undo button.
                return adapter.isPendingRemoval(viewHolder.getAdapterPosition()) ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (adapter.isUndoOn()) {
                    adapter.pendingRemoval(viewHolder.getAdapterPosition());
                } else {
                    adapter.remove(viewHolder.getAdapterPosition());
                }
            }
        }).attachToRecyclerView(recyclerView);
        // No layout file is used, so the RecyclerView is the first child of android.R.id.content,
        // which is where MainActivityTest looks for it.
        setContentView(recyclerView);
    }
}
