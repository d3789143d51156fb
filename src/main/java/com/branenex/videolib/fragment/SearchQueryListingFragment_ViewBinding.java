/*
 * Connects SearchQueryListingFragment's layout to its fields. Six required views, the search box
 * included, are looked up and assigned to the fragment. Clicks on the back image go to
 * onBackPressed through a debouncing listener. The fragment binds in onCreateView, before its
 * setup methods read these fields.
 */
package com.branenex.videolib.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branenex.romanticvideostatuswallpaperimagedp.R;

@SuppressWarnings("unchecked") public class SearchQueryListingFragment_ViewBinding implements Unbinder {
  private SearchQueryListingFragment target;

  private View viewImgBack;

  public SearchQueryListingFragment_ViewBinding(final SearchQueryListingFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with the quoted field named in the error,
    // so the layout must contain all six.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msgLayout, "field 'msgLayout'", LinearLayout.class);
    target.rvListing = Utils.findRequiredViewAsType(source, R.id.rvListing, "field 'rvListing'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", TextView.class);
    // The back image is kept in viewImgBack; a quick double tap calls onBackPressed once, so the
    // back stack is popped once.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPressed'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackPressed(v);
      }
    });
  }
}
