package app.res;

public final class IdResIds {
    public static final int id01 = 2131296536;
    public static final int id02 = 2131297754;
    public static final int id03 = 2131296428;
    public static final int id04 = 2131296331;
    public static final int id05 = 2131296540;
    public static final int id06 = 2131297697;
    public static final int id07 = 2131297449;
    public static final int id08 = 2131297805;
    public static final int id09 = 2131296427;
    public static final int id10 = 2131296383;
    public static final int id11 = 2131296435;
    public static final int id12 = 2131296430;
    public static final int id13 = 2131296426;
    public static final int id14 = 2131297771;
    public static final int id15 = 2131296534;
    public static final int id16 = 2131296434;
    public static final int id17 = 2131297763;
    public static final int id18 = 2131296429;
    public static final int id19 = 2131297679;
    public static final int id20 = 2131296652;
    public static final int id21 = 2131297254;
    public static final int id22 = 2131297681;
    public static final int id23 = 2131296433;
    public static final int id24 = 2131297434;
    public static final int id25 = 2131297796;
    public static final int id26 = 2131296432;
    public static final int id27 = 2131296654;
    public static final int id28 = 2131297770;
}
