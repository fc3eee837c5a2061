package app.core;

/** Keeps the test-mode value read after login. */
public final class TestModeHandler {
    public static final TestModeHandler INSTANCE = new TestModeHandler();
    public String value;

    public final void handle(String value) {
        this.value = value;
    }
}
