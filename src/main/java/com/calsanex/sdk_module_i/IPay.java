package com.calsanex.sdk_module_i;

import android.app.Activity;

/**
 * Payment calls routed from RedEyeBridge. The two query methods receive the game's whole argument
 * array, and the others receive only its first element.
 */
public interface IPay {
    void OnCreate(Activity ctx);

    /**
     * 商品查询
     *
     * @param cmd
     */
    void ConsumeQuery(String[] cmd);

    /**
     * 商品购买
     *
     * @param cmd
     */
    void ConsumeBuy(String cmd);

    /**
     * 商品消费
     *
     * @param cmd
     */
    void ConsumeConsume(String cmd);

    /**
     * 恢复购买
     *
     * @param cmd
     */
    void Restore(String cmd);

    /**
     * 商品查询
     *
     * @param cmd
     */
    void SubsQuery(String[] cmd);

    /**
     * 商品购买
     *
     * @param cmd
     */
    void SubsBuy(String cmd);

    /**
     * 商品管理
     *
     * @param cmd
     */
    void SubsManager(String cmd);
}
