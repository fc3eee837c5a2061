/*
 * ARouter provider contract through which other modules read the step counter without depending on
 * its implementation.
 */
package com.weldeza.bridge.stepcounter;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IStepCounterChannel extends IProvider {

    /**
     * 获取步数
     * @return 步数
     */
    int getStepCount();
}
