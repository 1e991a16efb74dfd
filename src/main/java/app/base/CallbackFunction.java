/*
 * Wraps a Kotlin Function0 and invokes it in one of several ways selected by the action code, so
 * one class serves many call sites. The cases differ only in null handling and return value. Some
 * call the callback unguarded. Some skip a null callback and return Unit. Some return the
 * callback's own result cast to Unit, or null when the callback is absent. Case 26 hands the
 * callback to Handshake.a.
 */
package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

public final class CallbackFunction implements Function0 {
    /**
     * May be null for the guarded actions. The unguarded actions (0, 2, 10, 12, 14, 15, 16, 18,
     * 19, 22) throw NullPointerException when it is null.
     */
    public final Function0 callback;
    public final int action;

    public CallbackFunction(int i, Function0 function0) {
        this.action = i;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // Unguarded: a null callback throws here. The callback's return value is discarded
                // and Unit is returned.
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                Function0 function0 = this.callback;
                // Null-safe variant: a missing callback is skipped and the caller still gets Unit.
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                Function0 function02 = this.callback;
                if (function02 != null) {
                    function02.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                Function0 function03 = this.callback;
                if (function03 != null) {
                    // Returns the callback's result cast to Unit, and the same pattern is used by
                    // actions 4 to 9 and 13. A non-Unit result raises ClassCastException, a null
                    // result passes through as null, and a missing callback yields null rather
                    // than Unit.
                    return (Unit) function03.invoke();
                }
                return null;
            case 5:
                Function0 function04 = this.callback;
                if (function04 != null) {
                    return (Unit) function04.invoke();
                }
                return null;
            case 6:
                Function0 function05 = this.callback;
                if (function05 != null) {
                    return (Unit) function05.invoke();
                }
                return null;
            case 7:
                Function0 function06 = this.callback;
                if (function06 != null) {
                    return (Unit) function06.invoke();
                }
                return null;
            case 8:
                Function0 function07 = this.callback;
                if (function07 != null) {
                    return (Unit) function07.invoke();
                }
                return null;
            case 9:
                Function0 function08 = this.callback;
                if (function08 != null) {
                    return (Unit) function08.invoke();
                }
                return null;
            case 10:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 11:
                Function0 function09 = this.callback;
                if (function09 != null) {
                    function09.invoke();
                }
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 13:
                Function0 function010 = this.callback;
                if (function010 != null) {
                    return (Unit) function010.invoke();
                }
                return null;
            case 14:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 17:
                Function0 function011 = this.callback;
                if (function011 != null) {
                    function011.invoke();
                }
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 20:
                Function0 function012 = this.callback;
                if (function012 != null) {
                    function012.invoke();
                }
                return Unit.INSTANCE;
            case 21:
                Function0 function013 = this.callback;
                if (function013 != null) {
                    function013.invoke();
                }
                return Unit.INSTANCE;
            case 22:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 23:
                Function0 function014 = this.callback;
                if (function014 != null) {
                    function014.invoke();
                }
                return Unit.INSTANCE;
            case 24:
                Function0 function015 = this.callback;
                if (function015 != null) {
                    function015.invoke();
                }
                return Unit.INSTANCE;
            case 25:
                Function0 function016 = this.callback;
                if (function016 != null) {
                    // The result is cast even though it is unused, so a non-Unit result still
                    // throws ClassCastException. Otherwise Unit is returned; action 27 behaves the
                    // same way.
                    Unit unit = (Unit) function016.invoke();
                }
                return Unit.INSTANCE;
            case 26:
                // Returns whatever Handshake.a produces for the callback, with no Unit wrapping
                // and no null check here.
                return Handshake.a(this.callback);
            case 27:
                Function0 function017 = this.callback;
                if (function017 != null) {
                    Unit unit2 = (Unit) function017.invoke();
                }
                return Unit.INSTANCE;
            case 28:
                Function0 function018 = this.callback;
                if (function018 != null) {
                    function018.invoke();
                }
                return Unit.INSTANCE;
            // Action 29 and any other unlisted value take the null-safe path that returns Unit.
            default:
                Function0 function019 = this.callback;
                if (function019 != null) {
                    function019.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
