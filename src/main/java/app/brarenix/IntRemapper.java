/*
 * Holds fourteen independent integer translation tables, each made of a rank map of explicit
 * remappings plus a flag set of deleted non-negative keys. Each lookup method consults its own map
 * first, then its flag set, and otherwise returns the key unchanged. bind methods fill the maps
 * and markSlot methods fill the flag sets. Calls may come in any order, since a bound mapping
 * always takes precedence over a deletion flag for the same key. The method numbers and the field
 * numbers do not line up one to one, so the pairing is noted at each method.
 */
package app.brarenix;

import app.brarenix.core.collection.sparse.IntFlagSet;
import app.brarenix.core.collection.sparse.IntRankMap;

/**
 * Remapping lookup for Integer ranges, allowing
 * re-mapping and deletions of values.
 */
public class IntRemapper extends BaseActivity {

/**
 * Rank maps holding explicit key-to-value remappings; the fields are final, but their contents
 * stay mutable by any caller because the fields are public.
 */
public final IntRankMap rankMap10= new IntRankMap();
public final IntRankMap rankMap6= new IntRankMap();
public final IntRankMap rankMap11= new IntRankMap();
public final IntRankMap rankMap14= new IntRankMap();
public final IntRankMap rankMap13= new IntRankMap();
public final IntRankMap rankMap4= new IntRankMap();
public final IntRankMap rankMap3= new IntRankMap();
public final IntRankMap rankMap62= new IntRankMap();
public final IntRankMap rankMap9= new IntRankMap();
public final IntRankMap rankMap5= new IntRankMap();
public final IntRankMap rankMap7= new IntRankMap();
public final IntRankMap rankMap2= new IntRankMap();
public final IntRankMap rankMap8= new IntRankMap();
public final IntRankMap rankMap12= new IntRankMap();
/**
 * Flag sets marking non-negative keys as deleted; a flagged key reads back as -1 only while its
 * paired rank map has no entry for it.
 */
public final IntFlagSet flagSet10= new IntFlagSet();
public final IntFlagSet flagSet1= new IntFlagSet();
public final IntFlagSet flagSet11= new IntFlagSet();
public final IntFlagSet flagSet14= new IntFlagSet();
public final IntFlagSet flagSet13= new IntFlagSet();
public final IntFlagSet flagSet4= new IntFlagSet();
public final IntFlagSet flagSet3= new IntFlagSet();
public final IntFlagSet flagSet6= new IntFlagSet();
public final IntFlagSet flagSet9= new IntFlagSet();
public final IntFlagSet flagSet5= new IntFlagSet();
public final IntFlagSet flagSet7= new IntFlagSet();
public final IntFlagSet flagSet2= new IntFlagSet();
public final IntFlagSet flagSet8= new IntFlagSet();
public final IntFlagSet flagSet12= new IntFlagSet();

/**
 * Try lookup somekey; Find remapping if recorded, keep current otherwise.
 * Return -1 if the key is in range, but was deleted.
 */
@Override
public int lookup8(final int key)
    {final int posn = rankMap6.indexOfKey(key);
       // The code treats a negative index from indexOfKey as absent. Example: with nothing bound,
       // flagSet1 holding 5 gives lookup8(5) == -1, while lookup8(-3) returns -3 because negative
       // keys skip the flag check.
       if (posn < 0) return 0<=key && flagSet1.get(key) ? -1: key; 
       else return rankMap6.valueAt(posn); }

/**
 * Writes to rankMap6, the map read by lookup8. Once bound, that key returns base even if flagSet1
 * marks it.
 */
public void bind8(final int key, final int base) {rankMap6.put(key,base);}


/**
 * Negative keys are ignored, which matches the lookups never testing the flag for a negative key.
 * flagSet13 is the set read by lookup92.
 */
public void markSlot13(final int key)  {	if (key < 0 ) return; flagSet13.put(key,true); }

@Override
public int lookup13(final int key)
    {final int posn = rankMap2.indexOfKey(key);
       // Pairs rankMap2 with flagSet2, the set that markSlot2 fills.
       if (posn < 0) return 0<=key && flagSet2.get(key) ? -1: key; 
       else return rankMap2.valueAt(posn); }

public void bind13(final int key, final int base) {rankMap2.put(key,base);}


@Override
public int lookup3(final int key)
    {final int posn = rankMap3.indexOfKey(key);
       if (posn < 0) return 0<=key && flagSet3.get(key) ? -1: key; 
       else return rankMap3.valueAt(posn); }

public void bind3(final int key, final int base) {rankMap3.put(key,base);}


@Override
public int lookup12(final int key)
    {final int posn = rankMap4.indexOfKey(key);
       if (posn < 0) return 0<=key && flagSet4.get(key) ? -1: key; 
       else return rankMap4.valueAt(posn); }

public void bind12(final int key, final int base) {rankMap4.put(key,base);}


/**
 * flagSet14 is read by lookup14.
 */
public void markSlot14(final int key)  {	if (key < 0 ) return; flagSet14.put(key,true); }

public void markSlot2(final int key)  {	if (key < 0 ) return; flagSet2.put(key,true); }

public void markSlot4(final int key)  {	if (key < 0 ) return; flagSet4.put(key,true); }

@Override
public int lookup5(final int key)
    {final int posn = rankMap5.indexOfKey(key);
       if (posn < 0) return 0<=key && flagSet5.get(key) ? -1: key; 
       else return rankMap5.valueAt(posn); }

public void bind5(final int key, final int base) {rankMap5.put(key,base);}


@Override
public int lookup6(final int key)
    {final int posn = rankMap62.indexOfKey(key);
       // lookup6 reads rankMap62, the map written by bind6, together with flagSet6.
       if (posn < 0) return 0<=key && flagSet6.get(key) ? -1: key; 
       else return rankMap62.valueAt(posn); }

public void bind6(final int key, final int base) {rankMap62.put(key,base);}


@Override
public int lookup7(final int key)
    {final int posn = rankMap7.indexOfKey(key);
       if (posn < 0) return 0<=key && flagSet7.get(key) ? -1: key; 
       else return rankMap7.valueAt(posn); }

public void bind7(final int key, final int base) {rankMap7.put(key,base);}


@Override
public int lookup1(final int key)
    {final int posn = rankMap8.indexOfKey(key);
       if (posn < 0) return 0<=key && flagSet8.get(key) ? -1: key; 
       else return rankMap8.valueAt(posn); }

public void bind1(final int key, final int base) {rankMap8.put(key,base);}


@Override
public int lookup9(final int key)
    {final int posn = rankMap9.indexOfKey(key);
       if (posn < 0) return 0<=key && flagSet9.get(key) ? -1: key; 
       else return rankMap9.valueAt(posn); }

public void bind9(final int key, final int base) {rankMap9.put(key,base);}


/**
 * Feeds lookup10, which pairs flagSet10 with rankMap10.
 */
public void markSlot10(final int key)  {	if (key < 0 ) return; flagSet10.put(key,true); }

@Override
public int lookup10(final int key)
    {final int posn = rankMap10.indexOfKey(key);
       // A bound value is returned as stored, so a binding to -1 reads the same as a deletion.
       if (posn < 0) return 0<=key && flagSet10.get(key) ? -1: key; 
       else return rankMap10.valueAt(posn); }

public void bind10(final int key, final int base) {rankMap10.put(key,base);}


@Override
public int lookup11(final int key)
    {final int posn = rankMap11.indexOfKey(key);
       if (posn < 0) return 0<=key && flagSet11.get(key) ? -1: key; 
       else return rankMap11.valueAt(posn); }

public void bind11(final int key, final int base) {rankMap11.put(key,base);}


public void markSlot11(final int key)  {	if (key < 0 ) return; flagSet11.put(key,true); }

/**
 * lookup4 uses rankMap12 and flagSet12, which are filled by bind4 and markSlot12.
 */
@Override
public int lookup4(final int key)
    {final int posn = rankMap12.indexOfKey(key);
       if (posn < 0) return 0<=key && flagSet12.get(key) ? -1: key; 
       else return rankMap12.valueAt(posn); }

public void bind4(final int key, final int base) {rankMap12.put(key,base);}


public void markSlot12(final int key)  {	if (key < 0 ) return; flagSet12.put(key,true); }

public void markSlot3(final int key)  {	if (key < 0 ) return; flagSet3.put(key,true); }

public void markSlot9(final int key)  {	if (key < 0 ) return; flagSet9.put(key,true); }

public void markSlot8(final int key)  {	if (key < 0 ) return; flagSet8.put(key,true); }

/**
 * lookup92 uses rankMap13 and flagSet13, which are filled by bind92 and markSlot13.
 */
@Override
public int lookup92(final int key)
    {final int posn = rankMap13.indexOfKey(key);
       if (posn < 0) return 0<=key && flagSet13.get(key) ? -1: key; 
       else return rankMap13.valueAt(posn); }

public void bind92(final int key, final int base) {rankMap13.put(key,base);}


public void markSlot5(final int key)  {	if (key < 0 ) return; flagSet5.put(key,true); }

/**
 * flagSet1 is the deletion set for lookup8, not for lookup1. lookup1 reads flagSet8.
 */
public void markSlot1(final int key)  {	if (key < 0 ) return; flagSet1.put(key,true); }

@Override
public int lookup14(final int key)
    {final int posn = rankMap14.indexOfKey(key);
       if (posn < 0) return 0<=key && flagSet14.get(key) ? -1: key; 
       else return rankMap14.valueAt(posn); }

/**
 * Example: after bind14(7, 40) and markSlot14(7), lookup14(7) returns 40, because the rank map is
 * checked before the flag set.
 */
public void bind14(final int key, final int base) {rankMap14.put(key,base);}


public void markSlot6(final int key)  {	if (key < 0 ) return; flagSet6.put(key,true); }

/**
 * Feeds lookup7. Flagging a key that is already flagged leaves the lookup result unchanged.
 */
public void markSlot7(final int key)  {	if (key < 0 ) return; flagSet7.put(key,true); }

}
