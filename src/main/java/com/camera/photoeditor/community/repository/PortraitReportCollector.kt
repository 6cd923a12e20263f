/*
 * Passes every Resource2 downstream unchanged. Before that, it enqueues the report-portrait worker
 * when the data's portrait is non-empty and does not start with http, for example /data/p.jpg.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

class PortraitReportCollector(
	val collector: FlowCollector<Resource2<UserInfo>>,
	val flow: PortraitReportFlow
) : FlowCollector<Resource2<UserInfo>> {
	override suspend fun emit(value: Resource2<UserInfo>) {
		value.data?.let { userInfo ->
			if (userInfo.portrait?.isNotEmpty() == true
				&& userInfo.portrait?.startsWith("http") == false
			) {
				flow.block.repository.enqueueReportPortraitWorker()
			}
		}
		collector.emit(value)
	}
}
