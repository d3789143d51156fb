/*
 * Holds a fetcher and a callback; load() asks the fetcher to fetch and passes it nothing.
 */
package com.branenex.videolib.fragment;

import com.branenex.videolib.listener.EmptyCallback;

public class VideoLoader {

  private final VideoFetcher fetcher = new VideoFetcher();
  private final EmptyCallback callback;

  public VideoLoader(EmptyCallback callback) {
    this.callback = callback;
  }

  public void load() {
    fetcher.fetch();
  }
}
