package com.pellezo.artifact.presenter;

/**
 * The graffiti editor's tool panels report the user's choices to the host activity: colour, text,
 * text toggle, eraser, tool tab, shape, picture source (0 local, 1 camera) and size.
 */
public interface MediaCallback {
    void onColorSelected(int color);
    void onTextInput(String text);
    void onToggle(boolean result);
    void onEraserSelected();
    void onToolSelected(int tool);
    void onShapeSelected(int shape);
    void onAddPicture(int source);
    public void onScale(float scale);
}
