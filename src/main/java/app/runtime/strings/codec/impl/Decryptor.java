package app.runtime.strings.codec.impl;

/**
 * The decoder of the app's hidden strings. Their inputs are blank in this source on purpose, so this is no
 * decoder: it hands its input back, and keys, actions, route paths and URLs are "" at run time.
 */
public final class Decryptor {

    public String decrypt(String text, String key) {
        return text;
    }
}
