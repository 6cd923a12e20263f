/*
 * Abstract base for shape filters that passes both shader resource ids to BaseFilter.
 */
package app.frame.render;

public abstract class ShapeFilter extends BaseFilter {
   public ShapeFilter(int vertexShaderRes, int fragmentShaderRes) {
      super(vertexShaderRes, fragmentShaderRes);
   }
}
