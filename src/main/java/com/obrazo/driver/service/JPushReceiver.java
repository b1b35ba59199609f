/*
 * Forwards only custom-message broadcasts, passing their title and message extras; any other
 * action reaching this receiver is ignored.
 */
package com.obrazo.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrazo.driver.activity.Main;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：自定义消息交给 Main.startMessage 处理
 */
public class JPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Main.startMessage(intent.getStringExtra(JPushInterface.EXTRA_TITLE),
					intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
		}
	}
}
