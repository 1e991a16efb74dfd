/*
 * Empty abstract class that declares no fields, constructors or methods of its own.
 */
package app.api.callback;

public abstract class AbstractHolder{
}
