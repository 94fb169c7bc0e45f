package com.peldevik.sdkkit.framework.mw.openapi;

import com.peldevik.sdkkit.framework.mw.entity.DataTypes;
import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;

/**
 * 统计数据收集
 *
 */
public interface ISDKKitPlatformCollections {
    /**
     * 收集第三方渠道平台所需数据
     * 
     * @param dataType 参数类型{@link DataTypes}
     * @param params 收集类型所需数据键值对{@link ParamsContainer}
     */
    public void onDatas(DataTypes dataType, ParamsContainer params);
}
