package com.weldeza.bridge.wp;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWPChannel extends IProvider {

    Class<?> getWpServiceClass();

    Class<?> getWpActivityClass();

    int getWpVersion();

    String getWpAuthority();

    String getWpScheme();

    int getWpRequestCode();

    final class Defaults {
        public static void prepare(IWPChannel instance, Context context) {
        }
    }
}
