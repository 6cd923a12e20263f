package app.guide;

import x.z.c.j;

/**
 * Creates a new PicPickRepository on each invoke. instanceLazy uses it for the singleton.
 */
public final class RepositoryFactory extends j implements x.z.b.a {
    public static final RepositoryFactory instance = new RepositoryFactory();

    @Override
    public Object invoke() {
        return new PicPickRepository();
    }

    public RepositoryFactory() {
        super(0);
    }
}
