package com.peldevik.sdkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.peldevik.sdkkit.framework.mw.common.ParamsConverter;
import com.peldevik.sdkkit.framework.mw.common.SdkParamsReader;
import com.peldevik.sdkkit.framework.mw.common.SessionStore;
import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class RulesTest extends SdkTestBase {

    @Test
    public void paramsReaderReadsSectionsAndKeepsEqualsInValues() {
        SdkParamsReader reader = SdkParamsReader.getInstance(activity);
        assertEquals("1001", reader.getProperty("matrix", "appId"));
        assertEquals("http://127.0.0.1:18480/notify?game=2001", reader.getProperty("matrix", "notifyUri"));
        assertEquals("", reader.getProperty("matrix", "nothing"));
        assertEquals("", reader.getProperty("nowhere", "appId"));
    }

    @Test
    public void paramsConverterKeepsEachValueType() {
        ParamsContainer params = new ParamsContainer();
        params.putString("s", "text");
        params.put("i", 7);
        params.put("b", true);
        params.put("f", 1.5f);
        params.put("l", new ArrayList<String>(Arrays.asList("a", "b")));
        params.put("n", null);
        params.put("d", 2.5d);
        Bundle bundle = ParamsConverter.toBundle(params);
        assertEquals("text", bundle.getString("s"));
        assertEquals(7, bundle.getInt("i"));
        assertEquals(true, bundle.getBoolean("b"));
        assertEquals(1.5f, bundle.getFloat("f"), 0f);
        assertEquals(Arrays.asList("a", "b"), bundle.getStringArrayList("l"));
        assertEquals("null", bundle.getString("n"));
        assertEquals("2.5", bundle.getString("d"));
        assertEquals(0, ParamsConverter.toBundle(null).size());
    }

    @Test
    public void sessionStoreOverwritesTheLoginAndKeepsPushInfo() {
        SessionStore.saveExtInfo("push-token");
        SessionStore.saveLogin("u1", "name", "open", "token");
        SessionStore.saveLogin(null, "other", "open2", "token2");
        assertNull(SessionStore.getInstance().getUserId());
        assertEquals("other", SessionStore.getInstance().getUserName());
        assertEquals("open2", SessionStore.getInstance().getOpenId());
        assertEquals("push-token", SessionStore.getInstance().getExtInfo());
    }
}
