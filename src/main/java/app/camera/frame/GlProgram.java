/*
 * Wraps a vertex and fragment shader pair and a map from names to values, and draws with them into
 * a framebuffer. The program is linked lazily on first use and cached in the GL context under a
 * key built from its shaders, so instances with the same shaders share one GL program there. draw
 * uploads each parameter according to its Java type, as a uniform, a vertex attribute or a
 * texture, then binds the target, sets the viewport and calls glDrawArrays. Every GL-touching
 * method must run on the GL thread of the context that first linked the program.
 */
package app.camera.frame;

import android.graphics.PointF;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.sticker.gl.EmptyMarker;
import app.sticker.gl.GlConstants;
import app.sticker.gl.Vec3;
import app.sticker.gl.Vec4;
import app.sticker.gl.VertexBuffer;

public class GlProgram {

  /**
   * Four corners as (x, y) pairs spanning clip space from -1 to 1, ordered so that a four-vertex
   * triangle strip fills the viewport.
   */
  public static final float[] QUAD_COORDS = {
    -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f
  };
  public int vertexShaderRes;
  public int fragmentShaderRes;
  public String vertexShaderSource;
  public String fragmentShaderSource;
  public boolean useResources;
  public String contextId;
  public int programId = 0;
  /**
   * Keys are attribute or uniform names in the shaders; ConcurrentHashMap rejects null values, and
   * its iteration order decides which texture unit each texture gets.
   */
  public Map<String, Object> parameters = new ConcurrentHashMap<>();

  {
    // The instance initializer runs before either constructor body, so every program starts with
    // the full-screen quad and the normal texture coordinates; callers replace them by putting the
    // same keys.
    initDefaultParams();
  }

  public final void initDefaultParams() {
    parameters.put("position", new VertexBuffer(QUAD_COORDS));
    parameters.put("inputTextureCoordinate",
      new VertexBuffer(Orientation.NORMAL.getTextureCoordinates()));
  }

  public GlProgram(String vertexShader, String fragmentShader) {
    vertexShaderSource = vertexShader;
    fragmentShaderSource = fragmentShader;
    useResources = false;
  }

  public GlProgram(@RawRes int vertexShaderResId, @RawRes int fragmentShaderResId) {
    vertexShaderRes = vertexShaderResId;
    fragmentShaderRes = fragmentShaderResId;
    useResources = true;
  }

  /**
   * Compiles and link a pair of shaders into GL program
   * @param vSrc Vertex shader source
   * @param fSrc Frag shader source
   * @return GL program ID
   */
  public static int linkProgram(String vSrc, String fSrc) {
    int shaderVerID = compileShader(vSrc, GLES20.GL_VERTEX_SHADER);
    int shaderFraID = compileShader(fSrc, GLES20.GL_FRAGMENT_SHADER);
    int program = GLES20.glCreateProgram();
    //捆绑顶点着色器
    GLES20.glAttachShader(program, shaderVerID);
    //捆绑碎片着色器
    GLES20.glAttachShader(program, shaderFraID);
    //GL程序链接
    GLES20.glLinkProgram(program);
    //check link status
    int[] linkStatus = new int[1];
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
    // A failed link throws with the program's info log; the shaders are deleted only after a
    // successful link, and GL keeps them alive while they stay attached to the program.
    if (linkStatus[0] <= 0) throw new RuntimeException(
      new StringBuilder("Link program failed")
        .append(GLES20.glGetProgramInfoLog(program))
        .toString());
    //释放资源
    GLES20.glDeleteShader(shaderVerID);
    GLES20.glDeleteShader(shaderFraID);
    return program;
  }

  public static int compileShader(String shaderCode, int shaderType) {
    int[] compileResult = new int[1];
    int shaderId = GLES20.glCreateShader(shaderType);
    GLES20.glShaderSource(shaderId, shaderCode);
    GLES20.glCompileShader(shaderId);
    GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compileResult, 0);
    // A compile status of 0 means failure, and the exception carries the shader's info log.
    if (compileResult[0] == 0) {
      throw new RuntimeException(
        new StringBuilder("Compilation Error: ")
          .append(GLES20.glGetShaderInfoLog(shaderId))
          .toString());
    }
    return shaderId;
  }

  public void drawFramebuffer(@NonNull GLFramebuffer target, int mode, int count) {
    // The target supplies the framebuffer id from bindForDrawing, and its own width and height
    // become the viewport.
    draw(target.bindForDrawing(), target.getWidth(), target.getHeight(), mode, count);
  }

  public final void draw(int targetFramebufferId, int width, int height, int mode, int count) {
    GLES20.glUseProgram(getProgram());
    GlCheckException.checkError("OpenGL occurs error while using program");
    ArrayList<GLFramebuffer> toRecycle = new ArrayList<>();
    // Texture units are assigned from 1 upward, one per texture parameter, and bindTexture leaves
    // unit 0 active after each binding.
    int textureCnt = 1;
    for (Map.Entry<String, Object> entry : parameters.entrySet()) {
      String name = entry.getKey();
      Object param = entry.getValue();
      if (param instanceof Integer) {
        GLES20.glUniform1i(getUniformLocation(name), (Integer) param);
      } else if (param instanceof Float) {
        GLES20.glUniform1f(getUniformLocation(name), (Float) param);
      } else if (param instanceof PointF) {
        GLES20.glUniform2f(getUniformLocation(name), ((PointF) param).x, ((PointF) param).y);
      } else if (param instanceof Vec3) {
        GLES20.glUniform3f(getUniformLocation(name),
          ((Vec3) param).x,
          ((Vec3) param).y,
          ((Vec3) param).z);
      } else if (param instanceof Vec4) {
        GLES20.glUniform4f(getUniformLocation(name),
          ((Vec4) param).x,
          ((Vec4) param).y,
          ((Vec4) param).z,
          ((Vec4) param).w);
      } else if (param instanceof GlConstants) {
        GLES20.glUniform1fv(getUniformLocation(name), 0, null);
      } else if (param instanceof EmptyMarker) {
        GLES20.glUniformMatrix3fv(
          getUniformLocation(name), 1, false, null);
      } else if (param instanceof VertexBuffer) {
        int handle = GLES20.glGetAttribLocation(getProgram(), name);
        // An attribute the linked program does not use has location -1, so it is skipped without
        // the error check.
        if (handle < 0) continue;
        GLES20.glEnableVertexAttribArray(handle);
        // Each vertex has two tightly packed float components (stride 0), matching the (x, y)
        // layout of QUAD_COORDS.
        GLES20.glVertexAttribPointer(handle, 2, GLES20.GL_FLOAT, false, 0, ((VertexBuffer) param).buffer);
      } else if (param instanceof Texture) {
        // The texture hands out a copy of its framebuffer, which is given back after binding.
        GLFramebuffer copy = ((Texture) param).getFramebuffer();
        bindTexture(textureCnt++, getUniformLocation(name), copy.getTextureId());
        toRecycle.add(copy);
      } else if (param instanceof GLFramebuffer) {
        bindTexture(textureCnt++, getUniformLocation(name), ((GLFramebuffer) param).getTextureId());
        // A framebuffer passed as a parameter is recycled by this draw, so it serves one draw only
        // and must be put again before the next.
        toRecycle.add((GLFramebuffer) param);
      } else throw new RuntimeException("Unsupported parameter type");
      GlCheckException.checkError("OpenGL occurs error while uploading parameter:" + name);
    }
    // Recycling happens after every parameter has been bound and before the draw call; the texture
    // ids stay bound to their units.
    for (GLFramebuffer item : toRecycle) {
      item.recycle();
    }
    // The target is bound only after all parameters are uploaded, and the viewport covers it from
    // (0,0) to width by height.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFramebufferId);
    GLES20.glViewport(0, 0, width, height);
    GLES20.glDrawArrays(mode, 0, count);
    GlCheckException.checkError("OpenGL occurs error while drawing");
    // glFlush submits the queued commands without waiting for them to finish.
    GLES20.glFlush();
  }

  public final int getUniformLocation(String name) {
    return GLES20.glGetUniformLocation(getProgram(), name);
  }

  public final int getProgram() {
    // A programId of 0 means this instance has not yet linked or fetched a program.
    if (programId == 0) {
      // Linked programs are cached in the GL context, keyed by their shaders
      int program;
      if (useResources) {
        GlThreadContext ctx = GlThreadContext.current();
        int vertexRes = vertexShaderRes;
        int fragmentRes = fragmentShaderRes;
        GlThreadContext.checkOnGlThread(ctx);
        // Resource keys have no space after "V:", while source keys do, so a resource program and
        // a source program never share a cache entry.
        String key = "V:" + vertexRes + " F:" + fragmentRes;
        Integer cached = ctx.programCache.get(key);
        if (cached == null) {
          cached = linkProgram(EncryptedResourceLoader.loadDecryptedString(vertexRes), EncryptedResourceLoader.loadDecryptedString(fragmentRes));
          ctx.programCache.put(key, cached);
        }
        program = cached;
      } else {
        GlThreadContext ctx = GlThreadContext.current();
        String vertexSource = vertexShaderSource;
        String fragmentSource = fragmentShaderSource;
        GlThreadContext.checkOnGlThread(ctx);
        String key = "V: " + vertexSource + " F: " + fragmentSource;
        Integer cached = ctx.programCache.get(key);
        if (cached == null) {
          cached = linkProgram(vertexSource, fragmentSource);
          ctx.programCache.put(key, cached);
        }
        program = cached;
      }
      programId = program;
      // GlThreadContext does not override toString, so this stores the context's identity string;
      // a later call on another context fails with "Wrong context".
      contextId = GlThreadContext.current().toString();
    }
    if (!contextId.equals(GlThreadContext.current().toString())) {
      throw new RuntimeException("Wrong context");
    }
    if (programId == 0) {
      throw new RuntimeException("Invalid program");
    }
    return programId;
  }

  /**
   * Bind texture to a texture unit
   *
   * @param slotId 纹理单元（GPU）
   * @param location 纹理所在位置（GPU）
   * @param textureId 纹理ID（GPU）
   */
  public final void bindTexture(int slotId, int location, int textureId) {
    GlThreadContext ctx = GlThreadContext.current();
    GlThreadContext.checkOnGlThread(ctx);
    // The unit limit is queried once per context and cached in a one-element array.
    if (ctx.maxTextureUnits == null) {
      ctx.maxTextureUnits = new int[1];
      GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, ctx.maxTextureUnits, 0);
    }
    // Because draw starts at unit 1, a GL limit of 8 units allows 7 textures per draw, and the
    // eighth throws.
    if (slotId >= ctx.maxTextureUnits[0]) throw new RuntimeException("Texture数量超限");
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + slotId);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    // Setting the sampler uniform needs the program in use, which draw ensures by calling
    // glUseProgram first.
    GLES20.glUniform1i(location, slotId);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
  }
}
