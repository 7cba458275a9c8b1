package com.pellezo.artifact.gif;

public interface GifDecodeListener {
    void onDecoded(boolean success, int imageId);
}
