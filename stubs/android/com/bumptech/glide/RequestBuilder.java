// Stand-in for Glide 4's RequestBuilder: fetches the model's URL off the main thread, decodes it
// and sets it on the view on the main looper, telling the listener first.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final Object model;
    private final RequestOptions options = new RequestOptions();
    private RequestListener<Drawable> listener;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder apply(BaseRequestOptions<?> other) {
        options.apply(other);
        return this;
    }

    /** The thumbnail is not drawn separately: the full image is the only one set. */
    public RequestBuilder thumbnail(float sizeMultiplier) {
        return this;
    }

    /** The image is set without a cross-fade. */
    public RequestBuilder transition(DrawableTransitionOptions transition) {
        return this;
    }

    public RequestBuilder listener(RequestListener<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call starts its own thread with no cache; unlike Glide, an earlier request on the same
     * view is not cancelled, so a late result can overwrite a newer one.
     */
    public void into(final ImageView view) {
        if (options.getPlaceholderId() != 0) {
            view.setImageResource(options.getPlaceholderId());
        }
        new Thread(new Runnable() {
            public void run() {
                Bitmap bitmap = null;
                String error = "Cannot decode " + model;
                // A content Uri has no URL handler here and fails, whereas Glide loads it through
                // the content resolver.
                try (InputStream in = new URL(String.valueOf(model)).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    error = e.toString();
                }
                final Bitmap result = bitmap;
                final String message = error;
                MAIN.post(new Runnable() {
                    public void run() {
                        deliver(view, result, message);
                    }
                });
            }
        }).start();
    }

    private void deliver(ImageView view, Bitmap bitmap, String error) {
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            if (listener == null || !listener.onResourceReady(drawable, model, null, DataSource.REMOTE, true)) {
                view.setImageDrawable(drawable);
            }
        } else if ((listener == null || !listener.onLoadFailed(new GlideException(error), model, null, true))
                && options.getErrorId() != 0) {
            view.setImageResource(options.getErrorId());
        }
    }
}
