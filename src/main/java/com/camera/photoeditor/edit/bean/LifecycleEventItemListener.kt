/*
 * Wraps an EffectItemListener so that its callbacks are forwarded only while the owner is at least
 * CREATED. The wrapper registers itself as an observer when it is built. On the first lifecycle
 * event that finds the owner below CREATED, it drops the wrapped listener and unregisters, so all
 * later callbacks do nothing.
 */
package com.camera.photoeditor.edit.bean

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem

/**
 * 主要针对 [itemListener] 的调用，增加Lifecycle容错，
 * 配置节点保证 [itemListener] 回收
 */
internal class LifecycleEventItemListener(private val owner: LifecycleOwner, private var itemListener: EffectItem.EffectItemListener?)
    : EffectItem.EffectItemListener, LifecycleEventObserver {

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onDownloadProgress(effectItem: EffectItem, progress: Int) {
        if (owner.isOwnerCreated()) {
            itemListener?.onDownloadProgress(effectItem, progress)
        }
    }

    override fun onStateChanged2(effectItem: EffectItem, oldEffectState: EffectAction, newEffectState: EffectAction) {
        if (owner.isOwnerCreated()) {
            itemListener?.onStateChanged2(effectItem, oldEffectState, newEffectState)
        }
    }

    override fun onEffectRefresh(effectItem: EffectItem) {
        if (owner.isOwnerCreated()) {
            itemListener?.onEffectRefresh(effectItem)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (!source.isOwnerCreated()) {
            //保证安全回收外部调用
            itemListener = null
            source.lifecycle.removeObserver(this)
        }
    }

    /**
     * CREATED, STARTED and RESUMED pass this check; INITIALIZED and DESTROYED fail it.
     */
    private fun LifecycleOwner.isOwnerCreated() = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
}
