package app.fueling;

import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * Small string, bundle and reflection helpers that several screens and parsers share.
 */
public final class ComposeStateHelper {

    private ComposeStateHelper() {
    }

    public static String concat( final String first, final String second, final String third ) {
        return first + second + third;
    }

    /** Appends the three texts to builder (sized by the caller) and gives the whole text. */
    public static String concat( final StringBuilder builder, final String first, final String second, final String third ) {
        return builder.append( first ).append( second ).append( third ).toString();
    }

    /** A builder holding the five texts, for the caller to go on appending. */
    public static StringBuilder stringBuilderOf( final String a, final String b, final String c, final String d, final String e ) {
        return new StringBuilder( a ).append( b ).append( c ).append( d ).append( e );
    }

    /** The name of an unnamed item at index: the prefix followed by the index ("field3"). */
    public static String indexedName( final int index, final String prefix ) {
        return prefix + index;
    }

    /** A bundle with one string value (analytics parameters, notification extras). */
    public static Bundle bundleOf( final String key, final String value ) {
        final Bundle bundle = new Bundle();
        bundle.putString( key, value );
        return bundle;
    }

    /** text from start, less its last count characters (e.g. a trailing "/"). */
    public static String trimPath( final int count, final int start, final String text ) {
        return text.substring( start, text.length() - count );
    }

    /**
     * Calls a static method by name (types null: one without parameters); null when the class or
     * method isn't there or the call fails, as for an optional library.
     */
    public static Object invokeStatic( final String className, final String methodName, final Class<?>[] types, final Object receiver, final Object[] args ) {
        try {
            final Method method = Class.forName( className ).getMethod( methodName, types != null ? types : new Class<?>[0] );
            return method.invoke( receiver, args != null ? args : new Object[0] );
        } catch ( Exception e ) {
            return null;
        }
    }
}
