// Stand-in for the Baidu navi SDK's IBNTTSManager: the engine's speech output.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;

public interface IBNTTSManager {
    void initTTS(Context context, String sdcardRootPath, String appFolderName, String appId);

    void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener);

    void setOnTTSStateChangedHandler(Handler handler);

    interface IBNOuterTTSPlayerCallback {
        int getTTSState();

        int playTTSText(String text, String textId, int mode, String extra);

        void stopTTS();
    }

    interface IOnTTSPlayStateChangedListener {
        void onPlayStart();

        void onPlayEnd(String speechId);

        void onPlayError(int code, String message);
    }
}
