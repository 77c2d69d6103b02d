package com.torvilor.buenosdiastardesnoches;

/**
 * Receives the adapter position of a tapped grid entry.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
