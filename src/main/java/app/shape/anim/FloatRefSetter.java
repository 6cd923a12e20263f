/*
 * Two-float callback that writes its second argument into a shared float holder; the first
 * argument is not read.
 */
package app.shape.anim;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class FloatRefSetter extends Lambda implements Function2 {
	public final Ref.FloatRef floatRef;

	public final void invoke(float ignoredValue, float param) {
		this.floatRef.element = param;
	}

	@Override
	public Object invoke(Object p1, Object p2) {
		// Both arguments must be Numbers; anything else throws ClassCastException.
		invoke(((Number) p1).floatValue(), ((Number) p2).floatValue());
		return Unit.INSTANCE;
	}

	public FloatRefSetter(Ref.FloatRef floatRef) {
		super(2);
		this.floatRef = floatRef;
	}
}
