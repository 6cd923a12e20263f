/*
 * Creates ViewModels from an injected map of ViewModel classes to providers, falling back to the
 * AndroidViewModelFactory. create first tries an exact key lookup, then the first entry whose key
 * is the requested class or a subclass of it. If no provider is found, or the provider returns
 * null, the Android factory builds the model instead.
 */
package app.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    @NotNull
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @NotNull
    public final ViewModelProvider.AndroidViewModelFactory androidViewModelFactory;

    @Inject
    public ViewModelFactory(
            @NotNull final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators,
            @NotNull ViewModelProvider.AndroidViewModelFactory androidViewModelFactory
    ) {
        if (creators == null) {
            throw new NullPointerException("creators");
        }
        if (androidViewModelFactory == null) {
            throw new NullPointerException("androidViewModelFactory");
        }
        this.creators = creators;
        this.androidViewModelFactory = androidViewModelFactory;
    }

    @NotNull
    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        // The exact match comes first, and the scan below runs only on a miss. Example: requesting
        // class Base when the map holds only key Sub, a subclass of Base, misses here; the scan
        // then matches Sub, and a Sub instance is returned.
        Provider<ViewModel> creator = this.creators.get(modelClass);
        if (creator == null) {
            Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> matchingEntry = null;
            Iterator iterator = this.creators.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry = (Map.Entry)iterator.next();
                // When several keys are subclasses of modelClass, the map's iteration order picks
                // the winner.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    matchingEntry = entry;
                    break;
                }
            }

            creator = matchingEntry != null ? matchingEntry.getValue() : null;
        }

        ViewModel viewModel = null;
        if (creator != null) {
            viewModel = creator.get();
        }

        // Covers both a missing provider and a provider that yields null; the Kotlin check throws
        // if the fallback itself returns null.
        if (viewModel == null) {
            viewModel = this.androidViewModelFactory.create(modelClass);
            Intrinsics.checkExpressionValueIsNotNull(viewModel, "androidViewModelFactory.create(modelClass)");
        }

        // Unchecked cast that is erased here, so a provider object that does not match modelClass
        // fails with ClassCastException only where the caller uses the result.
        return (T) viewModel;
    }

}
