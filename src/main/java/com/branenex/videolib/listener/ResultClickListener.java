package com.branenex.videolib.listener;

import android.support.v7.widget.CardView;

import com.branenex.videolib.model.SearchResultItem;

/**
 * Told which search result was tapped, with its card for the shared-element transition.
 */
public interface ResultClickListener {
    /**
     * cardView is the tapped row's card, and item is the result it shows.
     */
    void onResultClick(CardView cardView, SearchResultItem item);
}
