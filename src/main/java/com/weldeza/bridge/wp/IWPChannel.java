/*
 * ARouter provider contract that returns an Activity class, agreement and policy URL strings, and
 * an integer step goal.
 */
package com.weldeza.bridge.wp;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWPChannel extends IProvider {

    Class<?> getWpActivityClass();

    String getAgreementUrl();

    String getPolicyUrl();

    int getStepGoal();
}
