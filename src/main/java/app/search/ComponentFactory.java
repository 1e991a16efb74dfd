/*
 * Assembles a Component from the application context, the client, storage, the initial search
 * state and three values produced by LazyKt.a. Two of those come from LazyInitializer with indexes
 * 0 and 1, and one from CallbackFactory(16). Fields assigned before build() override the defaults.
 */
package app.search;

import android.content.Context;

import app.coroutine.CallbackFactory;

import ce.p_2;

import hu.d_2;

import kotlin.LazyKt;
import kotlin.collections.EmptyList;

import xd.c_2;

public final class ComponentFactory {
    public SearchResults state;
    public c_2 client;
    public final p_2 storage;
    public final Context appContext;

    public ComponentFactory(Context appContext) {
        // The application context is kept rather than the given one, so the factory and its
        // Components do not hold onto an activity.
        this.appContext = appContext.getApplicationContext();
        this.client = ce.j_2.a;
        this.state = null;
        // Created once per factory, so every Component built by the same factory shares this
        // storage object.
        this.storage = new p_2();
    }

    public final Component build() {
        d_2 locationManager = LazyKt.a(new LazyInitializer(this, 0));

        d_2 cropManager = LazyKt.a(new LazyInitializer(this, 1));

        d_2 appEventsManager = LazyKt.a(new CallbackFactory(16));

        // When no state was assigned, the Component starts with five empty lists.
        SearchResults initialState;
        if (state != null) {
            initialState = state;
        } else {
            initialState = defaultSearchResults();
        }

        return new Component(appContext, client, locationManager, cropManager, appEventsManager, initialState, storage);
    }

    private static SearchResults defaultSearchResults() {
        return new SearchResults(
                EmptyList.a,
                EmptyList.a,
                EmptyList.a,
                EmptyList.a,
                EmptyList.a
        );
    }
}
