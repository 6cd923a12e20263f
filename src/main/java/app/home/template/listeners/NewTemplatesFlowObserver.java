/*
 * Observes a Boolean flag for the new templates screen and logs each value it gets. On true, it
 * schedules SetupRecyclerCoroutine in the fragment's lifecycle scope, giving it this observer so
 * it can reach the fragment. On false, nothing is scheduled.
 */
package app.home.template.listeners;

import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.edit.adapter.TypedListAdapter;

import com.camera.photoeditor.ui.home.template.BaseTemplateFragment;
import com.camera.photoeditor.ui.home.template.TemplatesNewFragment;

import java.util.Objects;

public final class NewTemplatesFlowObserver<T> implements Observer {
    public final TemplatesNewFragment fragment;

    public NewTemplatesFlowObserver(TemplatesNewFragment templatesNewFragment) {
        this.fragment = templatesNewFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The cast assumes the observed value is a Boolean; a value of any other type throws
        // ClassCastException, and null throws at booleanValue below.
        Boolean bool = (Boolean) obj;
        Log.d("TemplatesNewFragment", "initTemplateFlow: " + bool);
        if (bool.booleanValue()) {
            // launchWhenResumed holds the setup until the fragment's lifecycle is at least
            // resumed.
            LifecycleOwnerKt.getLifecycleScope(this.fragment).launchWhenResumed(new SetupRecyclerCoroutine(this, null));
            return;
        }
        BaseTemplateFragment baseFragment = this.fragment;
        TypedListAdapter adapter = baseFragment.adapter;
        int tabIndex = TemplatesNewFragment.DEFAULT_TAB_INDEX;
        Objects.requireNonNull(baseFragment);
    }
}
