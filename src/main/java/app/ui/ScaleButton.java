/*
 * A scene2d button that sizes itself from its background drawable and, once a press scale is set,
 * shrinks toward that scale while held and tweens back to full size on release. Each draw polls
 * the pressed state through scale, which starts tween sequences on Core.animationManager and uses
 * two flags so each press starts one shrink and one restore. It also stores the two padding flags
 * of PadByHeight.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.core.Core;
import app.tween.AnimationCallback;
import app.tween.AnimationSequence;
import app.tween.BaseAnimation;
import app.tween.Easing;
import app.tween.PropertyAnimation;
import app.ui2.ScreenScale;

public class ScaleButton extends Button implements PadByHeight {
   protected float pressScaleX;
   protected float pressScaleY;
   protected float tweenDuration;
   protected boolean animated;
   protected boolean pressActive;
   protected boolean pressAnimating;
   public boolean padTopByHeight;
   public boolean padBottomByHeight;

   public ScaleButton(Skin skin, String name, String styleName, float scale) {
      // Setting the scale here turns animation on, which the three-argument constructor alone
      // leaves off.
      this(skin, name, styleName);
      this.setUniformPressScale(scale);
   }

   /**
    * Size is the region's pixel size times ScreenScale.unitScale, e.g. a 100x40 region at
    * unitScale 0.5 gives 50x20; other drawable types leave the size unchanged.
    */
   protected void updateSizeFromBackground() {
      Drawable d = this.getBackground();
      if(d instanceof TextureRegionDrawable) {
         TextureRegionDrawable regionDrawable = (TextureRegionDrawable)d;
         this.setSize(regionDrawable.getRegion().getRegionWidth() * ScreenScale.unitScale, regionDrawable.getRegion().getRegionHeight() * ScreenScale.unitScale);
         this.invalidate();
      } else if(d instanceof SpriteDrawable) {
         SpriteDrawable spriteDrawable = (SpriteDrawable)d;
         this.setSize(spriteDrawable.getSprite().getRegionWidth() * ScreenScale.unitScale, spriteDrawable.getSprite().getRegionHeight() * ScreenScale.unitScale);
         this.invalidate();
      }
   }

   public ScaleButton(Skin skin, String name, String styleName) {
      super(skin, styleName);
      this.pressScaleX = 0.92F;
      this.pressScaleY = 0.92F;
      this.tweenDuration = 0.07F;
      // Stays false until a press scale is set, so draw never animates a button built with this
      // constructor alone.
      this.animated = false;
      this.pressActive = false;
      this.pressAnimating = false;
      this.padTopByHeight = false;
      this.padBottomByHeight = false;
      this.setName(name);
      this.updateSizeFromBackground();
   }

   public void setPressScale(float x, float y, float tweenTime) {
      this.pressScaleX = x;
      this.pressScaleY = y;
      this.tweenDuration = tweenTime;
      this.animated = true;
      // A centred origin makes scaling shrink toward the middle; it uses the current size, so
      // resizing later leaves it off centre until scale resets it on the next press.
      this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
      this.invalidate();
   }

   public void setUniformPressScale(float scale) {
      // Keeps the current tween duration and, through setPressScale, turns animation on.
      this.setPressScale(scale, scale, this.tweenDuration);
   }

   public void setUniformSize(float size) {
      this.setSize(size, size);
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      // Disabled buttons start no tweens.
      if(this.animated && !this.isDisabled()) {
         this.scale();
      }

      super.draw(batch, parentAlpha);
   }

   // Shrinks the button while it is pressed and restores it once released.
   public void scale() {
      // pressActive marks a started shrink and pressAnimating is set by that shrink's callback; if
      // the button is released before the callback runs, the restore branch waits until a later
      // draw finds both flags set.
      if(this.isPressed() && !this.pressActive && !this.pressAnimating) {
         // Transform is enabled so scaling shows while drawing, and the restore callback turns it
         // off again.
         this.setTransform(true);
         this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
         this.pressActive = true;
         AnimationSequence.create().push(PropertyAnimation.to(this, 6, this.tweenDuration).target(this.pressScaleX, this.pressScaleY).ease(Easing.press).setCallback(new AnimationCallback() {
            @Override
            public void onEvent(int type, BaseAnimation source) {
               ScaleButton.this.pressAnimating = true;
            }
         })).start(Core.animationManager);
      } else if(!this.isPressed() && this.pressActive && this.pressAnimating) {
         // The restore first snaps to the press scale, then tweens to 1; its callback clears
         // pressAnimating so the next press can start a new shrink.
         this.pressActive = false;
         AnimationSequence.create().push(PropertyAnimation.set(this, 6).target(this.pressScaleX, this.pressScaleY)).push(PropertyAnimation.to(this, 6, this.tweenDuration).target(1.0F, 1.0F).ease(Easing.release).setCallback(new AnimationCallback() {
            @Override
            public void onEvent(int type, BaseAnimation source) {
               ScaleButton.this.setTransform(false);
               ScaleButton.this.pressAnimating = false;
            }
         })).start(Core.animationManager);
      }
   }

   @Override
   public boolean isPadTopByHeight() {
      return this.padTopByHeight;
   }

   @Override
   public boolean isPadBottomByHeight() {
      return this.padBottomByHeight;
   }

   @Override
   public void setPadTopByHeight(boolean val) {
      this.padTopByHeight = val;
   }

   @Override
   public void setPadBottomByHeight(boolean val) {
      this.padBottomByHeight = val;
   }

   public void resize() {
   }
}
