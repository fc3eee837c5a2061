/*
 * Holds twenty int constants whose decimal values match the hex digits in their names. Each is a
 * compile-time constant, so Java copies its value into every class that reads it, and a changed
 * value only reaches those classes after they are recompiled.
 */
package app.res2;

/** Resource ids, named after their hexadecimal values. */
final public class ResourceIds { 
    
    /**
     * Worked check: 0x7F1000F3 is 2131755008 plus 243, which gives 2131755251.
     */
    public static final int res7f1000f3 = 2131755251;
    public static final int res7f10004c = 2131755084;
    public static final int res7f100043 = 2131755075;
    public static final int res7f1000f9 = 2131755257;
    public static final int res7f10010f = 2131755279;
    public static final int res7f10004a = 2131755082;
    public static final int res7f100048 = 2131755080;
    public static final int res7f1000ef = 2131755247;
    public static final int res7f10006f = 2131755119;
    public static final int res7f100049 = 2131755081;
    public static final int res7f1000f0 = 2131755248;
    public static final int res7f1000ee = 2131755246;
    public static final int res7f10006e = 2131755118;
    public static final int res7f10011b = 2131755291;
    public static final int res7f1000fe = 2131755262;
    public static final int res7f10010d = 2131755277;
    public static final int res7f1000ed = 2131755245;
    public static final int res7f10010e = 2131755278;
    public static final int res7f10007b = 2131755131;
    public static final int res7f10010c = 2131755276;
}
