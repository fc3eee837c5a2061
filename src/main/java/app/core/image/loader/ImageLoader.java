/*
 * Two ways to load a URL into an ImageView through Glide: a one-shot static load, and an
 * ImageRequest that collects the url, the target view and an optional callback before load starts
 * the request. The request's listener reports failure or success to the callback when one is set,
 * then lets Glide carry on.
 */
package app.core.image.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Loads images into views through Glide. */
public final class ImageLoader {

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public interface ImageLoadCallback<T> {
        void onLoadFailed();

        void onLoadSuccess(T data);
    }

    /** One load: the url, the view it goes into, and who hears how it went. */
    public static final class ImageRequest {
        private final String url;
        private ImageView view;
        private ImageLoadCallback<Object> callback;

        public ImageRequest(String url) {
            this.url = url;
        }

        /**
         * Only stores the view; load() later passes it to Glide.with and into, so it must be set
         * first.
         */
        public void into(ImageView view) {
            this.view = view;
        }

        public void setCallback(ImageLoadCallback<Object> callback) {
            this.callback = callback;
        }

        public void load() {
            Glide.with(view).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onLoadFailed();
                    }
                    // Returning false lets Glide still run its own failure handling on the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onLoadSuccess(resource);
                    }
                    // false lets Glide go on to set the drawable into the view.
                    return false;
                }
            }).into(view);
        }
    }
}
