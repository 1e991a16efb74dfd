/*
 * Shows the insurer quote screen. onCreate runs the base setup, then hands ContentHost a Compose
 * lambda that draws AppScaffold with InsurerQuoteScreenContent as its body. That content object
 * receives this activity. The lambda does no drawing work when the composer lets it skip.
 */
package br.com.dormerix.zonaazul.activity;

import android.os.Bundle;

import androidx.activity.p_2;

import app.base.BaseActivity2;
import callable.BinaryFunction;
import common.UnitValue;
import composable.LambdaFactory;
import design.AppScaffold;
import functional.ArityLambda;
import androidx.compose.runtime.Composer;
import runtime.ComposerTrace;
import runtime.StateHolder;
import setup.ContentHost;

public final class InsurerQuoteActivity extends BaseActivity2 {

    /**
     * Public and final, with one instance per activity. It is built from Boolean.FALSE when the
     * object is constructed, before onCreate runs.
     */
    public final StateHolder loading = p_2.N(Boolean.FALSE);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        p_2.N(null);

        p_2.N(Boolean.FALSE);

        p_2.N(null);

        p_2.N(Boolean.FALSE);

        // The arity of 2 passed to the superclass matches the two arguments invoke takes: the
        // Composer and the int change flags.
        final class Content extends ArityLambda implements BinaryFunction {
            Content() {
                super(2);
            }

            @Override
            public final Object invoke(Object o, Object o2) {
                Composer composer = (Composer) o;
                int intValue = ((Number) o2).intValue();
                // Nothing changed: skip this group
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposerTrace.Token token = ComposerTrace.TOKEN;
                    AppScaffold.Scaffold(
                            null,
                            null,
                            LambdaFactory.composableLambda(composer, 400704106, new InsurerQuoteScreenContent(InsurerQuoteActivity.this)),
                            composer,
                            384,
                            3
                    );
                }
                return UnitValue.INSTANCE;
            }
        }

        ContentHost.setContent(this, LambdaFactory.composableLambdaInstance(-126390989, new Content(), true));
    }
}
