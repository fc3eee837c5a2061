/*
 * Image-load callback whose success and failure handlers are both empty, so a load started with it
 * reports nothing back.
 */
package app.core.ads.mediation.nativeview;

import app.core.image.loader.ImageLoader;

public final class ImageLoadListener implements ImageLoader.ImageLoadCallback<Object> {

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadSuccess(Object data) {
    }

}
