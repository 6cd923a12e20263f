/*
 * Base for the blur guide overlays: holds the listener subclass views call as touches start and
 * end and as their guides change, and makes each report its default transition as a percent.
 */
package com.camera.photoeditor.edit.ui.blur.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.blur.view.BlurViewListener;

public abstract class GuidesView extends View {
  public BlurViewListener viewChangeListener;

  public GuidesView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public GuidesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setViewChangeListener(BlurViewListener viewChangeListener) {
    this.viewChangeListener = viewChangeListener;
  }

  public abstract int getDefaultTransitionProgress();
}
