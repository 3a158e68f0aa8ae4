// Stand-in for iflytek's InitListener: told when the TTS engine is ready (code 0).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
