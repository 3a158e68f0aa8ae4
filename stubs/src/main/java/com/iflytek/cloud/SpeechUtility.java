// Stand-in for iflytek's SpeechUtility: the speech service's sign-in, which the stand-in TTS
// engine (SpeechSynthesizer) doesn't need.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
