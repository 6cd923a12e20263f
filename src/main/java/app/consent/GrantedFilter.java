/*
 * Stateless RxJava predicate that passes a boolean only when ConsentManager.grantedConsent is null
 * or holds a different value. A value equal to the stored one is filtered out.
 */
package app.consent;

import kotlin.jvm.internal.Intrinsics;

public final class GrantedFilter<T> implements io.reactivex.functions.Predicate {
    public static final GrantedFilter INSTANCE = new GrantedFilter();

    @Override
    public boolean test(Object obj) {
        Boolean value = (Boolean) obj;
        if (value != null) {
            ConsentManager consentManager = ConsentManager.INSTANCE;
            Boolean granted = ConsentManager.grantedConsent;
            return Intrinsics.areEqual(value, granted) == false || ConsentManager.grantedConsent == null;
        }
        // A null element throws through Kotlin's null-parameter check instead of being filtered.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
