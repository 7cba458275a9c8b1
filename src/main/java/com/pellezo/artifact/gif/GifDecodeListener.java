package com.pellezo.artifact.gif;

public interface GifDecodeListener {
    /**
     * @param frameNumber the number of frames decoded so far, or -1 once decoding has ended
     */
    void onDecoded(boolean success, int frameNumber);
}
