package com.pellezo.artifact.model;

/**
 * The EventBus event that BaseFragment subscribes to.
 */
public class MessageEvent {
}
