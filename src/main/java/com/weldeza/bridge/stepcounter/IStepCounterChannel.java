package com.weldeza.bridge.stepcounter;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface IStepCounterChannel extends IProvider {

    /**
     * 获取步数
     * @return 步数
     */
    int getStepCount();

    /**
     * 获取步数历史记录
     */
    Map<String, Integer> getStepHistory();
}
