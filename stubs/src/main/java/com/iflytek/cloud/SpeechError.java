// Stand-in for iflytek's SpeechError: a speech failure; the stand-in engine never fails.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
