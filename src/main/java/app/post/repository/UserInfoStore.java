/*
 * Contract for saving and loading a single PostUserInfo; LocalUserInfoStore implements it with
 * MMKV and Gson.
 */
package app.post.repository;

import com.camera.photoeditor.edit.ui.post.repository.bean.PostUserInfo;

import org.jetbrains.annotations.NotNull;

public interface UserInfoStore {
    void saveUserInfo(@NotNull PostUserInfo userInfo);
    @NotNull PostUserInfo loadUserInfo();
}
