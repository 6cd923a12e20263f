/*
 * No-argument function that builds a new PicPickRepository, and PicPickRepository's lazy holder
 * calls it on first access.
 */
package app.guide;

import kotlin.jvm.internal.Lambda;

public final class RepositoryFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final RepositoryFactory instance = new RepositoryFactory();

    @Override
    public Object invoke() {
        return new PicPickRepository();
    }

    public RepositoryFactory() {
        super(0);
    }
}
