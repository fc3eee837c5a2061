package com.weldeza.bridge.external;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IExternalChannel extends IProvider {

    void launchExternal();

    int getVersionCode();

    boolean checkAppInstalled(String packageName);
}
