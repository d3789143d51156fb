/*
 * Wires PlayVideo's layout to its fields and click handlers. The constructor looks up four views
 * by id and stores them on the target. It then attaches a click listener to four more rows, each
 * forwarding to its own method on PlayVideo. It must run on a view tree that already contains
 * every id, since each lookup is required.
 */
package com.branenex.videolib.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.branenex.romanticvideostatuswallpaperimagedp.R;

public class PlayVideo_ViewBinding implements Unbinder {
  private PlayVideo target;

  private View viewWhatsapp;

  private View viewInsta;

  private View viewFacebook;

  private View viewMore;

  public PlayVideo_ViewBinding(final PlayVideo target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error, so layout ids and field types must stay in step with
    // PlayVideo.
    target.rvRelatedVideo = Utils.findRequiredViewAsType(source, R.id.rvRelatedVideo, "field 'rvRelatedVideo'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.dfd = Utils.findRequiredViewAsType(source, R.id.dfd, "field 'dfd'", RelativeLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    // The same view variable is reused for each clickable row, and each row's reference is kept in
    // its own field before the listener is set.
    view = Utils.findRequiredView(source, R.id.lnrWhatsapp, "method 'onWhatsapp'");
    viewWhatsapp = view;
    // A debouncing listener ignores a second click that arrives before the first has been released
    // on the next main-thread pass, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWhatsapp(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnrInsta, "method 'onInsta'");
    viewInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInsta(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnrFacebook, "method 'onFacebook'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebook(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnrMore, "method 'onMoreClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
  }
}
