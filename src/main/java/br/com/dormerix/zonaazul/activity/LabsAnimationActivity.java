/*
 * Shows a Compose screen built from AnimationContent; on back it finishes directly, without the
 * base handling, and plays the exit animation.
 */
package br.com.dormerix.zonaazul.activity;

import android.os.Bundle;

import compose.ComposeContent;

import composition.ComposableLambdas;

import base.AnimationContent;
import app.base.BaseActivity2;

public final class LabsAnimationActivity extends BaseActivity2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComposeContent.setContent(this, ComposableLambdas.composableLambdaInstance(new AnimationContent(this, 1), true, -1214940581));
    }

    @Override
    public final void onBackPressed() {
        finish();
        exitAnimated();
    }
}
