package com.elsara.folkcalendar;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * One bookmark row: the title, and the undo button shown while the row is pending removal.
 */
public class LinksViewHolder extends RecyclerView.ViewHolder {
    TextView titleTextView;
    Button undoButton;

    public LinksViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_link, parent, false));
        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        undoButton = (Button) itemView.findViewById(R.id.undoButton);
    }
}
