package app.home.template;

/**
 * The string case differs from the constant names, e.g. BrataNix has "bratanix", while
 * PicRate keeps "PicRate".
 */
public enum FeatureKind {
    Edit("edit"),
    Camera("camera"),
    Collage("collage"),
    Beauty("beauty"),
    Filter("filter"),
    BrataNix("bratanix"),
    PicRate("PicRate");

    private FeatureKind(String name) {
    }
}
