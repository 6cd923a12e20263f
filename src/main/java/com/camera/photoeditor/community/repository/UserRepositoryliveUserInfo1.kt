/*
 * An identity mapping for UserInfo: apply returns its input unchanged, including null.
 */
package com.camera.photoeditor.community.repository

import androidx.arch.core.util.Function

object UserRepositoryliveUserInfo1 : Function<UserInfo?, UserInfo?> {
    override fun apply(input: UserInfo?): UserInfo? {
        return input;
    }
}
