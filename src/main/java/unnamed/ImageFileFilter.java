/*
 * Filename filters for File.list or listFiles. The filter accepts names containing ".png"
 * (pngFilter, kind 0) or ".tmp" (tmpFilter, kind 1); the two shared static instances cover both
 * kinds.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImageFileFilter implements FilenameFilter {
	public static final ImageFileFilter pngFilter = new ImageFileFilter(0);
	public static final ImageFileFilter tmpFilter = new ImageFileFilter(1);
	// 0 and 1 select the two behaviours; any other value throws
	public final int kind;

	public ImageFileFilter(int kind) {
		this.kind = kind;
	}

	@Override
	public final boolean accept(@NotNull File file, @NotNull String name) {
		switch(this.kind) {
		case 0:
			if(file == null) {
				Intrinsics.checkNotNullParameter(null, "<anonymous parameter 0>");
				throw null;
			} else if(name == null) {
				Intrinsics.checkNotNullParameter(null, "name");
				throw null;
			} else {
				// This is a substring match that is case-sensitive, because ignoreCase is false.
				// "a.png" and "a.png.bak" pass; "A.PNG" does not.
				return StringsKt.contains(name, ".png", false);
			}
		case 1:
			if(file == null) {
				Intrinsics.checkNotNullParameter(null, "<anonymous parameter 0>");
				throw null;
			} else if(name == null) {
				Intrinsics.checkNotNullParameter(null, "name");
				throw null;
			} else {
				return StringsKt.contains(name, ".tmp", false);
			}
		default:
			throw null;
		}
	}
}
