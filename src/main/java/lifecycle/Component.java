package lifecycle;

/** A component type of the measurement classes (AttributeBuilder is one). */
public interface Component {
}
