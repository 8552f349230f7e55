package app.core;

import app.tween.AnimationManager;

/**
 * Shared engine services. animationManager runs ScaleButton's press effect; GameScreen.render
 * calls its update(delta) every frame.
 */
public abstract class Core {
   public static final AnimationManager animationManager = new AnimationManager();
}
