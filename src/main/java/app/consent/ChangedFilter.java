/*
 * Stateless RxJava predicate that lets a boolean through only when ConsentManager.gdprUserConsent
 * is still null or differs from it. Values equal to the stored consent are dropped.
 */
package app.consent;

import kotlin.jvm.internal.Intrinsics;

public final class ChangedFilter<T> implements io.reactivex.functions.Predicate {
    public static final ChangedFilter INSTANCE = new ChangedFilter();

    @Override
    public boolean test(Object obj) {
        Boolean value = (Boolean) obj;
        if (value != null) {
            ConsentManager consentManager = ConsentManager.INSTANCE;
            Boolean consent = ConsentManager.gdprUserConsent;
            return consent == null || !Intrinsics.areEqual(consent, value);
        }
        // A null element fails Kotlin's null-parameter check here and throws before any
        // comparison.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
