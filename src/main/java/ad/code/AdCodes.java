/*
 * Three public static integer codes, mutable because they are not final.
 */
package ad.code;

public class AdCodes {

    public static int AD_CODE_FIRST = 40000;

    public static int AD_CODE_SECOND = 40002;

    public static int AD_CODE_THIRD = 40003;

}
