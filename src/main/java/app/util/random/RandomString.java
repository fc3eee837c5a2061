package app.util.random;

import app.core.StringDecryptor;

import java.util.Random;

public final class RandomString {

    public static final RandomString INSTANCE = new RandomString();

    // Builds a string of i characters, each taken at random from the first 62 characters of the alphabet.
    public final String nextString(int i) {
        int n = i;
        String alphabet = StringDecryptor.decrypt("");
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        int i2 = 0;
        while (i2 < n) {
            stringBuffer.append(alphabet.charAt(random.nextInt(62)));
            i2++;
        }
        return stringBuffer.toString();
    }
}
