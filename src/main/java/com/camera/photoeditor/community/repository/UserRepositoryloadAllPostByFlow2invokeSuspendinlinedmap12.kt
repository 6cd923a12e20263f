/*
 * Intercepts each page result on its way downstream. A Success with a non-null CommunityPosts page
 * clears isFirstLoadAllPost, stores the page token in preToken and inserts non-empty contents into
 * localService. Every value, whether Success or not, is then forwarded unchanged.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

class UserRepositoryloadAllPostByFlow2invokeSuspendinlinedmap12(val downstream: FlowCollector<Resource2<CommunityPosts>>, val outer: UserRepositoryloadAllPostByFlow2invokeSuspendinlinedmap1): FlowCollector<Resource2<CommunityPosts>> {
    override suspend fun emit(value: Resource2<CommunityPosts>) {
        if (value is Resource2.Success
            && value.data != null) {
            // outer.outer.outer goes from this collector to its flow, then to
            // UserRepositoryloadAllPostByFlow2, then to the object that holds the paging fields.
            this@UserRepositoryloadAllPostByFlow2invokeSuspendinlinedmap12.outer.outer.outer.isFirstLoadAllPost = false;
            this@UserRepositoryloadAllPostByFlow2invokeSuspendinlinedmap12.outer.outer.outer.preToken = (value.data as CommunityPosts).token;
            if ((value.data as CommunityPosts).contents.isNotEmpty()) {
                this@UserRepositoryloadAllPostByFlow2invokeSuspendinlinedmap12.outer.outer.outer.localService
                    .insertCommunityPosts((value.data as CommunityPosts).contents);
            }
        }

        // The state is updated before this emit, so downstream collectors already see preToken set
        // to this page's token.
        this.downstream.emit(value);
    }
}
