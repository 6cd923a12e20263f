/*
 * A shader filter whose subclasses implement setters for an offset and a factor.
 */
package app.frame.render;

public abstract class ParamFilter extends BaseFilter {
    public abstract void setOffset(float offset);

    public abstract void setFactor(float factor);

    public ParamFilter(int vertexShader, int fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
