package app.core;

import java.io.Serializable;
import java.util.HashMap;

import config.EncoderConfig;
import encoding.ValueEncoder;

public final class FactoryRegistry implements EncoderConfig {
    public static final NavigationController FACTORY = new NavigationController(1);
    /**
     * cache and lazyFactories must hold HashMap instances, or registerEncoder's casts throw.
     */
    public Object cache;
    public Serializable lazyFactories;
    public Object fallback;

    // An explicitly registered encoder replaces a lazily registered one for the same type.
    @Override
    public EncoderConfig registerEncoder(Class cls, ValueEncoder encoder) {
        ((HashMap) this.cache).put(cls, encoder);
        ((HashMap) this.lazyFactories).remove(cls);
        // Returns this so registrations can be chained.
        return this;
    }
}
