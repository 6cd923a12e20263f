/*
 * Two-float callback that turns its first argument into an alpha, lowers a shared minimum holder
 * when that alpha is smaller, and stores its second argument in a shared value holder.
 */
package app.shape.anim;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class AlphaPositionUpdater extends Lambda implements Function2 {
	public final Ref.FloatRef minRef;
	public final Ref.FloatRef valueRef;

	public final void invoke(float alphaRatio, float positionValue) {
		// Ratio 0.2 gives 255 * 0.8 = 204; any ratio of 0.6 or more gives 0.
		float alpha = alphaRatio >= 0.6F ? 0.0F : 255 * (1 - alphaRatio);
		if (alpha < this.minRef.element) {
			this.minRef.element = alpha;
		}
		this.valueRef.element = positionValue;
	}

	@Override
	public Object invoke(Object p1, Object p2) {
		invoke(((Number) p1).floatValue(), ((Number) p2).floatValue());
		return Unit.INSTANCE;
	}

	public AlphaPositionUpdater(Ref.FloatRef minRef, Ref.FloatRef valueRef) {
		super(2);
		this.minRef = minRef;
		this.valueRef = valueRef;
	}
}
