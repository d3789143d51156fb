package com.branenex.videolib.network;

/**
 * Service DownloadDailyMotionVideoDialog creates; nothing calls a method of it.
 */
public interface VideoApi {
}
