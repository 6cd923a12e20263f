/*
 * Supplies a new FlurryData built from fixed values ("edit_save", "my_page", false) on each get
 * call, after requiring a non-null module.
 */
package app.di;

import app.community.FlurryData;

import java.util.Objects;

import javax.inject.Provider;

public final class EditPageProvider implements Provider<FlurryData> {

    @Override
    public FlurryData get() {
        Objects.requireNonNull(module);
        return new FlurryData("edit_save", "my_page", false);
    }

    public final RepositoryModule module;

    public EditPageProvider(RepositoryModule module) {
        this.module = module;

    }

}
