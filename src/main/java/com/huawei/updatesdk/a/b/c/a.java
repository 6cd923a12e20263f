/*
 * A broadcast receiver base that wraps each incoming Intent in an IntentWrapper and passes it,
 * with the context, to the subclass handler.
 */
package com.huawei.updatesdk.a.b.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.sdk.common.base.content.intent.IntentWrapper;

public abstract class a extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
        IntentWrapper wrapper = new IntentWrapper(intent);
        this.a(context, wrapper);
    }

	public abstract void a(Context context, IntentWrapper intent);
}
