package com.example.app.main.data.cache;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Supplies the target type for generic JSON deserialization.
 */
public final class JsonTypeToken extends TypeToken<ArrayList<String>> {
}
