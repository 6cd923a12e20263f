package com.camera.photoeditor.community.repository

import a1.c0_2
import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

class UserRepositorydeletePost2toResultinlinedmap12<T>(
    val downstream: FlowCollector<Resource2<T>>,
    val outer: UserRepositorydeletePost2toResultinlinedmap1<T>
) : FlowCollector<c0_2<T>> {
    /**
     * When b() returns true, the payload b becomes Success; otherwise c() and b go into Error.
     */
    override suspend fun emit(value: c0_2<T>) {
        this.downstream.emit(
            if (value.b()) Resource2.Success(value.b)
            else Resource2.Error(value.c(), value.b)
        )
    }
}
