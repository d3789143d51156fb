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

    public T centerCrop() {
        return (T) this;
    }

    public T fitCenter() {
        return (T) this;
    }

    public T format(DecodeFormat format) {
        return (T) this;
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return (T) this;
    }

    public T priority(Priority priority) {
        return (T) this;
    }

    public T override(int width, int height) {
        return (T) this;
    }

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        return (T) this;
    }

    public T error(int resourceId) {
        errorId = resourceId;
        return (T) this;
    }

    /**
     * Zero counts as unset and is never copied, so apply cannot clear an id; Glide copies whatever
     * the other options explicitly set.
     */
    public T apply(BaseRequestOptions<?> other) {
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
        return (T) this;
    }
}
