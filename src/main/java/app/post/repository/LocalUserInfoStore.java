/*
 * Saves one PostUserInfo as JSON under the key user_info in an MMKV instance. Each load reads it
 * back with Gson into a new object.
 */
package app.post.repository;

import com.camera.photoeditor.edit.ui.post.repository.bean.PostUserInfo;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class LocalUserInfoStore implements UserInfoStore {
    public final MMKV kvStore;
    public final Gson gson = new Gson();

    @Override
    @NotNull
    public PostUserInfo loadUserInfo() {
        MMKV store = this.kvStore;
        Gson gson = this.gson;
        // Falls back to the empty user info when nothing has been stored yet
        return gson.fromJson(store.decodeString("user_info", gson.toJson(PostUserInfo.EMPTY_USER_INFO)), PostUserInfo.class);
    }

    @Override
    public void saveUserInfo(@NotNull PostUserInfo userInfo) {
        this.kvStore.encode("user_info", this.gson.toJson(userInfo));
    }

    @Inject
    public LocalUserInfoStore() {
        // Every instance opens the same MMKV ID, so all stores built by LocalUserInfoStoreProvider
        // read and write one shared record.
        this.kvStore = MMKV.mmkvWithID("edit_post_local_store");
    }
}
