/*
 * One playlist entry: a name, which the parser resolves to a URL and the loader may replace with a
 * file path, and a score fixed at construction.
 */
package app.remote.playlist;

public class ScoredEntry {

    public String name;
    public float score;

    public ScoredEntry(String name, float score) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return this.score;
    }
}
