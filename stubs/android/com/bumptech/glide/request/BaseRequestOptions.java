// Stand-in for Glide 4's BaseRequestOptions: keeps the placeholder and error images; scaling,
// format, cache, size and priority options are taken and do not change the loaded picture.
package com.bumptech.glide.request;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

@SuppressWarnings("unchecked")
public class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    private int placeholderId;
    private int errorId;

    public final int getPlaceholderId() {
        return placeholderId;
    }

    public final int getErrorId() {
        return errorId;
    }

    /** centerCrop */
    public T e() {
        return (T) this;
    }

    /** fitCenter */
    public T g() {
        return (T) this;
    }

    public T format(DecodeFormat format) {
        return (T) this;
    }

    public T a(DecodeFormat format) {
        return format(format);
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return (T) this;
    }

    public T b(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public T priority(Priority priority) {
        return (T) this;
    }

    public T a(Priority priority) {
        return priority(priority);
    }

    /** override */
    public T a(int width, int height) {
        return (T) this;
    }

    /** placeholder */
    public T a(int resourceId) {
        placeholderId = resourceId;
        return (T) this;
    }

    /** error */
    public T b(int resourceId) {
        errorId = resourceId;
        return (T) this;
    }

    public T apply(BaseRequestOptions<?> other) {
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
        return (T) this;
    }

    public T a(BaseRequestOptions<?> other) {
        return apply(other);
    }
}
