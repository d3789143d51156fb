/*
 * Connects SearchListingFragment's layout to its fields. Five required views are looked up and
 * assigned to the fragment. Clicks on the search button are forwarded to onSearchClick through a
 * debouncing listener. It must run on the inflated root before any code touches those fields,
 * which is why onCreateView binds first.
 */
package com.branenex.videolib.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branenex.romanticvideostatuswallpaperimagedp.R;

@SuppressWarnings("unchecked") public class SearchListingFragment_ViewBinding implements Unbinder {
  private SearchListingFragment target;

  private View viewFabSearch;

  public SearchListingFragment_ViewBinding(final SearchListingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.imgError = Utils.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msgLayout, "field 'msgLayout'", LinearLayout.class);
    target.rvListing = Utils.findRequiredViewAsType(source, R.id.rvListing, "field 'rvListing'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", TextView.class);
    // The button is found as a plain View since only its clicks matter; the reference is kept in
    // viewFabSearch, and a quick double tap opens the search screen once.
    view = Utils.findRequiredView(source, R.id.fabSearch, "method 'onSearchClick'");
    viewFabSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSearchClick(v);
      }
    });
  }
}
