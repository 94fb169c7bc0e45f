/*
 * Routes game analytics events to the data plugins. onDatas turns the caller's container into a
 * Bundle and stamps the user mark on it. Then, for each event type, it reshapes fields, verifies
 * the Bundle with ParamsVerifier and sends a named call through the shared wrapper with
 * PluginType.PLUGIN_DATAS.
 */
package com.peldevik.sdkkit.framework.mw.openapi;

import android.os.Bundle;

import com.peldevik.sdkkit.framework.mw.common.ParamsConverter;
import com.peldevik.sdkkit.framework.mw.common.ParamsVerifier;
import com.peldevik.sdkkit.framework.mw.common.SessionStore;
import com.peldevik.sdkkit.framework.mw.entity.DataTypes;
import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;
import com.peldevik.sdkkit.framework.mw.entity.PluginType;
import com.peldevik.sdkkit.framework.util.HLog;

public final class PlatformCollectionsImpl extends PlatformBase implements ISDKKitPlatformCollections {

    protected PlatformCollectionsImpl() {
    }

    private static PlatformCollectionsImpl instance = null;
    
    /**
     * Lazily keeps one instance. SDKKitPlatformCore builds its own with new, so the object it
     * holds is a separate one from this.
     */
    public static PlatformCollectionsImpl getInstance(){
        if(instance == null){
            instance = new PlatformCollectionsImpl();
        }
        
        return instance;
    }
    
    @Override
    public final void onDatas(DataTypes dataType, ParamsContainer params) {
    	if(params == null){
    		throw new NullPointerException("The method onDatas arguments can not be null!");
    	}
    	Bundle dataBundle = ParamsConverter.toBundle(params);
    	// The mark is the session user id joined to the channel code. For example, user 1001 with
    	// no channel code stored gives "1001@matrix". Without a user id, no usermark is added.
    	if(SessionStore.getInstance().getUserId() != null){
    		dataBundle.putString("usermark", SessionStore.getInstance().getUserId() + "@" + this.getChannelCp());
    	}
    	// Switching on a null dataType throws NullPointerException.
    	switch(dataType){
    	case DATA_BUTTON_CLICK:
            ParamsVerifier.verifyArgs("android.hjr.framework.ACTION_DATAS", dataBundle, 2);
    		wrapper.invokeByType("doTjClick", dataBundle, PluginType.PLUGIN_DATAS);
            break;
    	case DATA_ENTER_GAME:
    		// doTjLogin gets its own three-field Bundle and is sent before the verification below,
    		// so it goes out whatever that step does. The usermark in it is null when no user id
    		// was stamped.
    		Bundle loginData = new Bundle();
    		loginData.putString("usertype", "1");
    		loginData.putString("usermark", dataBundle.getString("usermark"));
    		loginData.putString("serverno", dataBundle.getString("serverno"));
            wrapper.invokeByType("doTjLogin", loginData, PluginType.PLUGIN_DATAS);
    		// Both role fields are filled with "matrix" before the Bundle is verified.
    		dataBundle.putString("role_party_name", "matrix");
    		dataBundle.putString("role_vip_level", "matrix");
            ParamsVerifier.verifyArgs("android.hjr.framework.ACTION_DATAS", dataBundle, 8);
    		wrapper.invokeByType("doTjServerRoleInfo", dataBundle, PluginType.PLUGIN_DATAS);
    		// falls through: entering the game also records the push data
    	case DATA_PUSH_RECORD:
    		wrapper.recordPushToken(dataBundle);
    		break;
    	case DATA_PAY:
    		// The role_id value is copied to rolemark and then removed, and a fixed pay name is
    		// set, all before verification. So role_id is absent from the Bundle that is sent.
    		dataBundle.putString("rolemark", dataBundle.getString("role_id"));
			dataBundle.putString("payname", "支付宝");
			dataBundle.remove("role_id");
			ParamsVerifier.verifyArgs("android.hjr.framework.ACTION_DATAS", dataBundle, 10);
            wrapper.invokeByType("doTjPay", dataBundle, PluginType.PLUGIN_DATAS);
            break;
    	case DATA_CREATE_ROLE:
            ParamsVerifier.verifyArgs("android.hjr.framework.ACTION_DATAS", dataBundle, 5);
            wrapper.invokeByType("doTjCreateRole", dataBundle, PluginType.PLUGIN_DATAS);
			break;
		case DATA_ROLE_UPGRADE:
            ParamsVerifier.verifyArgs("android.hjr.framework.ACTION_DATAS", dataBundle, 6);
            wrapper.invokeByType("doTjUpgrade", dataBundle, PluginType.PLUGIN_DATAS);
			break;
    	default:
			HLog.i("HJRPlateformCollectionsImpl", "unknown DataTypes");
			break;
    	}
    }
}
