// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central); written from this app's calls only.
package com.baidu.mapapi.search.sug;

/** A place-name suggestion result; the stand-in has no suggestion data. */
public class SuggestionResult {
}
