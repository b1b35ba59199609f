/* Stand-in for the iFlytek speech SDK (not available here): a synthesizer that speaks nothing and
 * keeps the last text it was given. */
package com.iflytek.speech;

import android.content.Context;

public class SynthesizerPlayer {

	private static volatile String lastText;

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
		return new SynthesizerPlayer();
	}

	/** Nothing is voiced, so the voice changes nothing. */
	public void setVoiceName(String voiceName) {
	}

	public void playText(String text, String params, Object listener) {
		lastText = text;
	}

	/** The text of the last playText call of any player. */
	public static String getLastText() {
		return lastText;
	}
}
