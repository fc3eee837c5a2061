package app.strings;

/** Table of the stats SDK's string keys, read by field (StatsReporter.collectKeys). */
public class StringTableLoader {
}
