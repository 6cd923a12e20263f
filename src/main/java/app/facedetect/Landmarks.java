/*
 * Holds one detected face: a bounding box, 106 landmark points stored as interleaved x,y floats,
 * head angles, and a type telling which of two point orders the array uses. The detector-data
 * constructor fills the points and either takes the box as given or derives it from the point
 * extents. copy converts to the ST order through pointMapping, and getPoint reads one point by
 * index.
 */
package app.facedetect;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.IntRange;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Landmarks {

	/**
	 * Filled from ints, and stays all zero when built from empty landmarks.
	 */
	@NotNull
	public final RectF bounds;

	// 1-based point index in ILType order -> 1-based point index in STType order
	@NotNull
	public static final Map<Integer, Integer> pointMapping = toMap(new int[][] {
		{1, 1},
		{2, 2},
		{3, 3},
		{4, 4},
		{5, 5},
		{6, 6},
		{7, 7},
		{8, 8},
		{9, 9},
		{10, 10},
		{11, 11},
		{12, 12},
		{13, 13},
		{14, 14},
		{15, 15},
		{16, 16},
		{17, 17},
		{18, 18},
		{19, 19},
		{20, 20},
		{21, 21},
		{22, 22},
		{23, 23},
		{24, 24},
		{25, 25},
		{26, 26},
		{27, 27},
		{28, 28},
		{29, 29},
		{30, 30},
		{31, 31},
		{32, 32},
		{33, 33},
		{34, 34},
		{35, 35},
		{36, 36},
		{37, 37},
		{38, 38},
		{39, 68},
		{40, 67},
		{41, 66},
		{42, 65},
		{43, 39},
		{44, 40},
		{45, 41},
		{46, 42},
		{47, 43},
		{48, 72},
		{49, 71},
		{50, 70},
		{51, 69},
		{52, 44},
		{53, 45},
		{54, 46},
		{55, 47},
		{56, 79},
		{57, 81},
		{58, 83},
		{59, 48},
		{60, 49},
		{61, 50},
		{62, 51},
		{63, 52},
		{64, 84},
		{65, 82},
		{66, 80},
		{67, 53},
		{68, 54},
		{69, 73},
		{70, 55},
		{71, 56},
		{72, 57},
		{73, 74},
		{74, 58},
		{75, 75},
		{76, 59},
		{77, 60},
		{78, 76},
		{79, 61},
		{80, 62},
		{81, 63},
		{82, 77},
		{83, 64},
		{84, 78},
		{85, 85},
		{86, 86},
		{87, 87},
		{88, 88},
		{89, 89},
		{90, 90},
		{91, 91},
		{92, 92},
		{93, 93},
		{94, 94},
		{95, 95},
		{96, 96},
		{97, 97},
		{98, 98},
		{99, 99},
		{100, 100},
		{101, 101},
		{102, 102},
		{103, 103},
		{104, 104},
		{105, 105},
		{106, 106}
	});

	public final int faceId;

	/**
	 * Point n occupies floats 2n and 2n+1, in the order given by type.
	 */
	public final float[] points;

	public float pitch;
	public float yaw;
	public float roll;

	/**
	 * Neither constructor sets this, so it starts false; copy carries it over.
	 */
	public boolean valid;

	/**
	 * copy always produces STType, whatever this holds.
	 */
	@NotNull
	public LandmarkType type = LandmarkType.ILType;

	public Landmarks(int faceId)
	{
		this.faceId = faceId;
		points = new float[212];
		bounds = new RectF(0, 0, 0, 0);
	}

	@NotNull
	public final Landmarks copy()
	{
		Landmarks lmCopy = new Landmarks(faceId);

		lmCopy.bounds.left = bounds.left;
		lmCopy.bounds.right = bounds.right;
		lmCopy.bounds.top = bounds.top;
		lmCopy.bounds.bottom = bounds.bottom;

		for (int i = 0; i < points.length; i++)
			lmCopy.points[i] = points[i];

		lmCopy.type = type;
		lmCopy.valid = valid;
		lmCopy.pitch = pitch;
		lmCopy.yaw = yaw;
		lmCopy.roll = roll;

		// Overrides the type copied just above, so the copy is always in ST order.
		lmCopy.type = LandmarkType.STType;

		switch (type)
		{
			// pointMapping covers all 106 points, so every slot is rewritten; for example IL point
			// 39 (floats 76 and 77) lands in ST point 68 (floats 134 and 135).
			case ILType:

				// Reorder the points into the ST layout
				for (Map.Entry<Integer, Integer> point: pointMapping.entrySet())
				{
					int srcIndex = point.getKey() - 1;
					int dstIndex = point.getValue() - 1;

					lmCopy.points[dstIndex * 2 + 0] = points[srcIndex * 2 + 0];
					lmCopy.points[dstIndex * 2 + 1] = points[srcIndex * 2 + 1];
				}

				break;

			case STType:

				System.arraycopy(points, 0, lmCopy.points, 0, points.length);

				break;
		}

		return lmCopy;
	}

	/**
	 * Takes landmarks as interleaved x,y ints, optional bounds ordered left, right, top, bottom,
	 * and angles as pitch, yaw, roll.
	 */
	public Landmarks(@NotNull int[] landmarks, @Nullable int[] bounds, int faceId, @NotNull double[] angles)
	{
		this(faceId);

		// An empty landmark array leaves everything zeroed, angles included.
		if (landmarks.length == 0)
			return;

		if (angles.length >= 3) {
			pitch = (float)angles[0];
			yaw = (float)angles[1];
			roll = (float)angles[2];
		}

		if (bounds != null && bounds.length >= 4)
		{
			this.bounds.left = bounds[0];
			this.bounds.right = bounds[1];
			this.bounds.top = bounds[2];
			this.bounds.bottom = bounds[3];

			int i = 0;

			// Values past the 212th are dropped.
			for (int p: landmarks)
			{
				if (i < points.length)
					points[i] = p;

				i++;
			}
		}
		else
		{
			// No bounds given: derive them from the landmark extents
			int minx = landmarks[0], maxx = landmarks[0];
			// Needs at least two values, since the first x and y seed the extents.
			int miny = landmarks[1], maxy = landmarks[1];

			int i = 0;
			for (int p: landmarks)
			{
				if (i < points.length)
				{
					points[i] = p;

					// Even positions are x and odd ones y; for example {3,7,1,9} gives left 1,
					// right 3, top 7, bottom 9.
					if (i % 2 == 0)
					{
						minx = Math.min(minx, p);
						maxx = Math.max(maxx, p);
					}
					else
					{
						miny = Math.min(miny, p);
						maxy = Math.max(maxy, p);
					}
				}

				i++;
			}

			this.bounds.left = minx;
			this.bounds.right = maxx;
			this.bounds.top = miny;
			this.bounds.bottom = maxy;
		}
	}

	public enum LandmarkType
	{
		ILType,
		STType
	}

	@NotNull
	public final PointF getPoint(@IntRange(from = 0, to = 105) int index)
	{
		// Out-of-range indices return (0,0) instead of throwing; index 105 reads floats 210 and
		// 211.
		if (index >= 0 && index <= 105)
			return new PointF(points[index * 2], points[index * 2 + 1]);
		else
			return new PointF(0, 0);
	}

	private static Map<Integer, Integer> toMap(int[][] pairs)
	{
		// LinkedHashMap keeps the table order, and a repeated key would keep its last value.
		Map<Integer, Integer>	result = new LinkedHashMap<>();

		for (int[] pair: pairs)
		{
			result.put(pair[0], pair[1]);
		}

		return result;
	}
}
