/*
 * Holds thirteen integer string identifiers as blank finals, each of which the static block must
 * assign exactly once.
 */
package app.crash.monitor;

public final class StringIds {

    public static final int errorTextId;

    public static final int minutesId;

    public static final int appNameId;

    public static final int exerciseId;

    public static final int iconId;

    public static final int energyId;

    public static final int summaryId;

    public static final int reportTitleId;

    public static final int nameId;

    static {
        errorTextId = 2131755114;
        minutesId = 2131755105;
        appNameId = 2131755101;
        exerciseId = 2131755104;
        iconId = 2131755102;
        // Assigning descriptionId before its declaration compiles because Java's forward-reference
        // rule does not cover the left side of a simple assignment.
        descriptionId = 2131755112;
        energyId = 2131755108;
        summaryId = 2131755103;
        shareId = 2131755113;
        reportTitleId = 2131755111;
        titleId = 2131755107;
        detailId = 2131755110;
        nameId = 2131755109;
    }

    public static final int descriptionId;

    public static final int shareId;

    public static final int titleId;

    public static final int detailId;
}
