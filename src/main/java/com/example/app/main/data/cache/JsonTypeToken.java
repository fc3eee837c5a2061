package com.example.app.main.data.cache;

/**
 * Supplies the target type for generic JSON deserialization.
 */
public final class JsonTypeToken extends VU.wyVtRy.UL.VlVRyFllw.LVyy_2 {
}
