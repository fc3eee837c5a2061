package app.strings;

/** Table of the stats SDK's string keys, read by field (StatsReporter.collectKeys); none are left in this build. */
public class StringTableLoader {
}
