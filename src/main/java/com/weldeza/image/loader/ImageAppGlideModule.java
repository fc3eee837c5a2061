package com.weldeza.image.loader;

import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;

import VU.UL.LVyy.RFL.LVyy_2;
import VU.UL.LVyy.VlVRyFllw;
import VU.UL.LVyy.lFwwtl_2;
import VU.UL.LVyy.twytlUwl.twytlUwl.VU_2;

import app.core.StringDecryptor;

import android.content.Context;

import java.io.InputStream;

public final class ImageAppGlideModule extends LVyy_2 {

    @Override
    public void LVyy(Context context, VlVRyFllw glide, lFwwtl_2 registry) {
        LlllUyU_2.VlVRyFllw(context, StringDecryptor.decrypt(""));
        LlllUyU_2.VlVRyFllw(glide, StringDecryptor.decrypt(""));
        LlllUyU_2.VlVRyFllw(registry, StringDecryptor.decrypt(""));

        registry.UR(VU_2.class, InputStream.class, new VU.UL.LVyy.yUl.LVyy.VlVRyFllw.LVyy_2());
    }
}
