/*
 * Coroutine body launched by NewTemplatesFlowObserver once the fragment is resumed. It makes the
 * fragment's recycler view a two-span vertical staggered grid without an item animator, attaches
 * the fragment's adapter, and loads the templates for the current tag. create builds a fresh
 * instance that shares the observer and stores the scope; invoke builds one this way and runs
 * invokeSuspend at once. The body never suspends, so it finishes in one pass and returns Unit.
 */
package app.home.template.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.collage3.TemplateDataManager;

import com.camera.photoeditor.ui.home.template.TemplatesNewFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SetupRecyclerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from its first argument; invokeSuspend does not read it.
     */
    public CoroutineScope scope;
    public final NewTemplatesFlowObserver observer;

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        // Each launch gets its own instance, so each run has a separate continuation; only the
        // observer is shared.
        SetupRecyclerCoroutine setupRecyclerCoroutine = new SetupRecyclerCoroutine(this.observer, continuation);
        setupRecyclerCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) setupRecyclerCoroutine;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        RecyclerView recyclerView = this.observer.fragment.getMBinding().recyclerView;
        // Two spans, vertical.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView = this.observer.fragment.getMBinding().recyclerView;
        // With no item animator, replacing the list shows the change at once, without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView = this.observer.fragment.getMBinding().recyclerView;
        // The layout manager is set before the adapter, so the grid is in place when items are
        // first bound.
        recyclerView.setAdapter(this.observer.fragment.adapter);
        TemplatesNewFragment templatesNewFragment = this.observer.fragment;
        // Loading comes last, after the adapter is attached, so the templates appear in the grid
        // just set up.
        templatesNewFragment.setTemplateList(TemplateDataManager.INSTANCE.getTemplatesByTag(templatesNewFragment.currentTag));
        return Unit.INSTANCE;
    }

    public SetupRecyclerCoroutine(NewTemplatesFlowObserver newTemplatesFlowObserver, Continuation continuation) {
        // The arity of 2 matches Function2, whose two arguments are the scope and the
        // continuation.
        super(2, continuation);
        this.observer = newTemplatesFlowObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both casts assume that create returns a SetupRecyclerCoroutine and that the second
        // argument is a Continuation.
        return ((SetupRecyclerCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
