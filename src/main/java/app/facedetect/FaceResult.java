/*
 * Mutable holder for the landmark set of each face found in one frame.
 */
package app.facedetect;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FaceResult
{
	@NotNull
	public final List<Landmarks> faces = new ArrayList<>();
}
