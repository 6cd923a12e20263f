/*
 * Wraps a Resource2 flow so each value goes through PortraitReportCollector, which reaches the
 * repository through this flow's block to enqueue the portrait report.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PortraitReportFlow(
	val source: Flow<Resource2<UserInfo>>,
	val block: UploadUserInfoBlock
) : Flow<Resource2<UserInfo>> {

	override suspend fun collect(collector: FlowCollector<Resource2<UserInfo>>) {
		source.collect(PortraitReportCollector(collector, this))
	}
}
