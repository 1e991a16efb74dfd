/*
 * Shows the submenu entries SubMenuRepo returns for "LABS" as Compose content built by
 * SubMenuContent.
 */
package br.com.dormerix.zonaazul.activity;

import android.os.Bundle;

import br.com.dormerix.zonaazul.model.SubMenu;
import br.com.dormerix.zonaazul.model.SubMenuRepo;

import content.ComposeHost;

import composition.ComposableLambdas;

import java.util.List;

import app.base.BaseActivity2;
import base.SubMenuContent;

public final class SubMenuLabsActivity extends BaseActivity2 {

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<SubMenu> items = SubMenuRepo.INSTANCE.getList("LABS");
        ComposeHost.setContent(this, ComposableLambdas.composableLambda(
                new SubMenuContent(this, items, 1),
                true,
                -81396211
        ));
    }

    @Override
    public final void onBackPressed() {
        finish();
        onExit();
    }
}
