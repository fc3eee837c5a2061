/*
 * Collects integer constants and attribute arrays. resource01 to resource18 get values from 0 to
 * 12, and 0, 1, 2, 3 and 4 each appear twice, so every value is a valid index into the 13-entry
 * INSTANCE array. attrSet holds five more values. The RoundedImageView fields copy entries of the
 * R.styleable class in this package.
 */
package app.ui.resources;

/**
 * ResourceIds — resource identifier mapping for styleable attributes.
 */
public final class ResourceIds {

    public static final int resource01;
    public static final int resource02;
    public static final int resource03;
    public static final int resource04;
    public static final int resource05;
    public static final int resource06;
    public static final int resource07;
    public static final int resource08;
    public static final int resource09;
    public static final int resource10;
    public static final int resource11;
    public static final int resource12;
    public static final int resource13;
    public static final int resource14;
    public static final int resource15;
    public static final int resource16;
    public static final int resource17;
    public static final int resource18;


    static {
        // Assigning the fields here rather than at their declarations keeps them from being
        // compile-time constants, so other classes read them when run rather than inlining them.
        resource01 = 0x0000000b;
        resource02 = 0x00000003;
        resource03 = 0x0000000c;
        resource04 = 0x00000003;
        resource05 = 0x00000002;
        resource06 = 0x00000000;
        resource07 = 0x00000009;
        resource08 = 0x00000005;
        resource09 = 0x00000001;
        resource10 = 0x0000000a;
        resource11 = 0x00000008;
        resource12 = 0x00000004;
        resource13 = 0x00000004;
        resource14 = 0x00000001;
        resource15 = 0x00000007;
        resource16 = 0x00000002;
        resource17 = 0x00000006;
        resource18 = 0x00000000;
    }

    /**
     * 样式id列表
     */
    public static final int[] INSTANCE = new int[]{2130968893, 2130969295, 2130969296, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969574};
    public static final int[] attrSet = new int[]{2130968808, 2130968809, 2130968810, 2130968811, 2130968812};
    /**
     * This field refers to the same array object as R.styleable.RoundedImageView, so a change made
     * through either name is seen through both.
     */
    public static final int[] RoundedImageView = R.styleable.RoundedImageView;
    public static final int RoundedImageView_radius = R.styleable.RoundedImageView_radius;
    public static final int RoundedImageView_leftTopRadius = R.styleable.RoundedImageView_leftTopRadius;
    public static final int RoundedImageView_rightTopRadius = R.styleable.RoundedImageView_rightTopRadius;
    public static final int RoundedImageView_leftBottomRadius = R.styleable.RoundedImageView_leftBottomRadius;
    public static final int RoundedImageView_rightBottomRadius = R.styleable.RoundedImageView_rightBottomRadius;

}
