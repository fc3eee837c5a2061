package app.loader.reflect;

// Receives values the checks compute but do not use
public class ObjectSinks {
    public static volatile Object last;

    public static void discard(Object value) {
        last = value;
    }
}
