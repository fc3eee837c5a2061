package app.res;

import app.main.startup.base.BaseInitializer;

public final class AppInitializer extends BaseInitializer {
    @Override
    public void onInitialized() {
    }
}
