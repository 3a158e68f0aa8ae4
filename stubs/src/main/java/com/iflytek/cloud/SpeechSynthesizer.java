// Stand-in for iflytek's SpeechSynthesizer: the TTS engine is a device, so "speaking" a text
// records it (spokenTexts(), for tests and the start command) and, on the main looper, tells the
// listener that the speech began, progressed to its end and completed. Init reports success on
// the main looper once createSynthesizer has returned.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeechSynthesizer {
    private static final List<String> SPOKEN = Collections.synchronizedList(new ArrayList<String>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** The texts this app's engines were asked to speak, oldest first (not part of the SDK). */
    public static List<String> spokenTexts() {
        synchronized (SPOKEN) {
            return new ArrayList<>(SPOKEN);
        }
    }

    // Engine and voice settings mean nothing to the stand-in engine.
    public boolean setParameter(String key, String value) {
        return true;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        SPOKEN.add(text);
        speaking = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSpeakBegin();
                    listener.onSpeakProgress(100, 0, text.length());
                }
                speaking = false;
                if (listener != null) listener.onCompleted(null);
            }
        });
        return 0;
    }
}
