/*
 * Fills the dialog's @BindView fields from the inflated layout when onCreateView calls
 * ButterKnife.bind(this, view). Each lookup finds a view by id and casts it to the field's type.
 */
package com.branenex.videolib.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.branenex.romanticvideostatuswallpaperimagedp.R;

public class DownloadDailyMotionVideoDialog_ViewBinding implements Unbinder {
  private DownloadDailyMotionVideoDialog target;

  public DownloadDailyMotionVideoDialog_ViewBinding(DownloadDailyMotionVideoDialog target,
      View source) {
    this.target = target;

    // ButterKnife throws if an id is absent from the layout, and its error message uses the quoted
    // field description.
    target.cardDownload = Utils.findRequiredViewAsType(source, R.id.cardDownload, "field 'cardDownload'", CardView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", RelativeLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.scene = Utils.findRequiredViewAsType(source, R.id.scene, "field 'scene'", ImageView.class);
    target.txtSize = Utils.findRequiredViewAsType(source, R.id.txtSize, "field 'txtSize'", TextView.class);
    target.splash_screen_progress_bar = Utils.findRequiredViewAsType(source, R.id.splash_screen_progress_bar, "field 'splash_screen_progress_bar'", ProgressBar.class);
    target.txtTotalSize = Utils.findRequiredViewAsType(source, R.id.txtTotalSize, "field 'txtTotalSize'", TextView.class);
  }
}
