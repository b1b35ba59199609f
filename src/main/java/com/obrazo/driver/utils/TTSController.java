package com.obrazo.driver.utils;

import android.content.Context;

import com.amap.api.navi.AMapNaviListener;
import com.iflytek.speech.SynthesizerPlayer;

/**
 * Speaks the navigation engine's guidance texts through the iFlytek synthesizer, with the same app id,
 * voice and settings as Utils.startBoBao. MapManagement registers it as a navigation listener and
 * switches speaking on and off.
 */
public class TTSController implements AMapNaviListener {

	private static TTSController instance;
	private final Context context;
	private SynthesizerPlayer player;
	private boolean speaking = false;

	private TTSController(Context context) {
		this.context = context;
	}

	public static TTSController getInstance(Context context) {
		if (instance == null) {
			instance = new TTSController(context.getApplicationContext());
		}
		return instance;
	}

	public void init() {
		player = SynthesizerPlayer.createSynthesizerPlayer(context, "appid=" + "YOUR_APP_ID");
		player.setVoiceName("vivixiaoyan");
	}

	public void startSpeaking() {
		speaking = true;
	}

	public void stopSpeaking() {
		speaking = false;
	}

	/** Ends speaking and drops the synthesizer; the next getInstance makes a new controller. */
	public void destroy() {
		stopSpeaking();
		player = null;
		instance = null;
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		if (speaking && player != null) {
			player.playText(text, "ent=vivi21,bft=5", null);
		}
	}
}
