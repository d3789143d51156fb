package com.branenex.videolib.listener;

/**
 * Callback VideoLoader holds; nothing calls a method of it.
 */
public interface EmptyCallback {
}
