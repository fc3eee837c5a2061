/*
 * Holds layout resource ids; PhraseAdapter registers layoutUserPhrase for item type 1 and
 * layoutRobotPhrase for type 2.
 */
package app.phrase.ui;

public final class LayoutRes2 {
    public static final int layoutLoading;
    public static final int layoutUserPhrase;
    public static final int layoutEmpty;
    public static final int layoutRobotPhrase;

    static {
         layoutLoading = 2131493161;
         layoutUserPhrase = 2131493164;
         layoutEmpty = 2131493162;
         layoutRobotPhrase = 2131493163;
    }
}
