/*
 * Gathers int arrays of attribute resource IDs. The first four alias generated R.styleable arrays
 * from the app's resource class, and the lettered groups are literal ID arrays. All of them are
 * public, mutable static arrays shared by every reader, so callers must treat them as read-only.
 */
package app.tracker;

/**
 * 资源工具
 */
public final class ResourceIds {

    /** The attributes of the widgets that read them here (the styleables in res/values/attrs.xml). */
    public static final int[] FilterDetailResizableImageView = photo.collage.cn.R.styleable.FilterDetailResizableImageView;
    /**
     * The field names differ in case from the styleables they alias, so search by the styleable
     * name when tracing a use.
     */
    public static final int[] TEXT_SELECT_VIEW = photo.collage.cn.R.styleable.TextSelectView;
    public static final int[] buttonWithTextView = photo.collage.cn.R.styleable.ButtonWithTextView;
    public static final int[] textStokeView = photo.collage.cn.R.styleable.TextStokeView;

    /**
     * Each literal group lists its values in ascending order. A value is found by its position in
     * the group, so inserting, removing or reordering entries changes which value every later
     * index refers to.
     */
    public static final int[] idsGroupA = {2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721};
    public static final int[] idsGroupB = {2130968761, 2130969183, 2130969272, 2130969273};
    public static final int[] idsGroupC = {2130968642, 2130968998, 2130969180, 2130969188, 2130969253, 2130969255, 2130969257,
            2130969292, 2130969296, 2130969461, 2130969467};
    public static final int[] idsGroupD = {2130968936, 2130968937};
    public static final int[] idsGroupE = {2130968624, 2130968964, 2130969115, 2130969197, 2130969198, 2130969224, 2130969260,
            2130969300};
    public static final int[] idsGroupF = {2130969350, 2130969351, 2130969352, 2130969353, 2130969354};
    public static final int[] idsGroupG = {2130969131, 2130969132, 2130969133, 2130969134, 2130969308};
    public static final int[] idsGroupH = {2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969283, 2130969284};
    public static final int[] idsGroupI = {2130968689, 2130968690, 2130969498, 2130969499};
    /**
     * Single-entry groups such as this, idsGroupK and idsGroupS are still arrays, so they can go
     * wherever an int[] group is expected.
     */
    public static final int[] idsGroupJ = {2130969267};
    public static final int[] idsGroupK = {2130968826};
    public static final int[] idsGroupL = {2130969108, 2130969109, 2130969262, 2130969270, 2130969271};
    public static final int[] idsGroupM = {2130969181, 2130969190, 2130969518};
    public static final int[] idsGroupN = {2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969309,
            2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969334, 2130969335, 2130969336,
            2130969337, 2130969338};
    public static final int[] idsGroupO = {2130969450, 2130969451, 2130969454, 2130969455, 2130969457};
    public static final int[] idsGroupP = {2130969452, 2130969453, 2130969456};
    /**
     * idsGroupQ is the only group that mixes values of two magnitudes; ascending order puts the
     * four smaller ones first.
     */
    public static final int[] idsGroupQ = {16843105, 16843106, 16843107, 16843108, 2130969152, 2130969153, 2130969205,
            2130969206};
    public static final int[] idsGroupR = {2130968993, 2130969229};
    public static final int[] idsGroupS = {2130968875};
}
