/*
 * Sends every string lookup in these files through one shared Decryptor, always with the same
 * fixed second argument.
 */
package app.core;

import app.runtime.strings.codec.impl.Decryptor;

public final class StringDecryptor {
    public static final Decryptor decryptor = new Decryptor();

    public static String decrypt(String text) {
        return decryptor.decrypt(text, "bcjy");
    }
}
