package app.map.config;

/** Where a search provider keeps its records (a file name under the app's files dir) and how many history entries it keeps. */
public final class ProviderConfig {
    public final String name;
    public final int maxHistory;

    public ProviderConfig(String name, int maxHistory) {
        this.name = name;
        this.maxHistory = maxHistory;
    }
}
