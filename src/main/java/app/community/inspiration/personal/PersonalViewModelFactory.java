/*
 * Provider that builds a new PersonalViewModel on each get call. It passes the user info LiveData
 * obtained from the injected provider at the time of that call.
 */
package app.community.inspiration.personal;

import androidx.lifecycle.LiveData;

import com.camera.photoeditor.community.repository.UserInfo;

import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;

public final class PersonalViewModelFactory implements Provider<PersonalViewModel> {
    public final Provider<LiveData<UserInfo>> dataProvider;

    @NotNull
    @Override
    public PersonalViewModel get() {
        // The raw LiveData cast drops the generic type before the value reaches the constructor.
        return new PersonalViewModel((LiveData) this.dataProvider.get());
    }

    public PersonalViewModelFactory(@NotNull Provider<LiveData<UserInfo>> provider) {
        this.dataProvider = provider;
    }
}
