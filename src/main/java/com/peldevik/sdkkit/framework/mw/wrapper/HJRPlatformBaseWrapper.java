/*
 * Routes SDK calls to configured plugins. It takes plugin lists, the plugin loader and a config
 * reader from SDKBaseApplication, builds a Bundle of values from a plugin's config section for
 * each call, and hands it to PluginsCore. The first login plugin serves as main plugin for login,
 * user center, logout and the generic invoke helpers. Pay, share, push, lifecycle and application
 * events fan out over plugins by type or flag. One shared instance holds the activity and
 * callback; startGameVersionCheck builds loginBundle, and a later gameConfigCallback(true) posts
 * GameConfigTask, which sends that bundle to the main plugin.
 */
package com.peldevik.sdkkit.framework.mw.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.peldevik.sdkkit.framework.mw.common.ParamsConverter;
import com.peldevik.sdkkit.framework.mw.common.ParamsVerifier;
import com.peldevik.sdkkit.framework.mw.common.SdkParamsReader;
import com.peldevik.sdkkit.framework.mw.app.SDKBaseApplication;
import com.peldevik.sdkkit.framework.mw.plugin.AppConfig;
import com.peldevik.sdkkit.framework.mw.plugin.PluginsCore;
import com.peldevik.sdkkit.framework.mw.plugin.ReflectHelper;
import com.peldevik.sdkkit.framework.mw.entity.ParamsContainer;
import com.peldevik.sdkkit.framework.mw.entity.PluginEntry;
import com.peldevik.sdkkit.framework.mw.entity.PluginType;
import com.peldevik.sdkkit.framework.mw.openapi.callback.SDKKitPlatformCallBack;
import com.peldevik.sdkkit.framework.util.HLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 执行App中配置的插件.
 */
public class HJRPlatformBaseWrapper {
    protected Activity activity;
    protected SDKKitPlatformCallBack callBack;
    /**
     * Login plugins from the application; initPlugins replaces a null list with an empty one.
     */
    private List<PluginEntry> plugins;
    /**
     * First login plugin, or a blank PluginEntry when no login list exists; package-private so
     * GameConfigTask can read it.
     */
    PluginEntry mainPlugin;

    /**
     * 插件载入器
     */
    private AppConfig appConfig;
    /**
     * 全部插件列表
     */
    protected  Map<PluginType, List<PluginEntry>> pluginsByType;
    /**
     * 当前插件载入器的配置读取器
     */
    protected SdkParamsReader configReader;


    /**
     * Whichever of getInstance or init runs first creates this shared instance.
     */
    private static HJRPlatformBaseWrapper instance;

    /**
     * Creates the instance without activity or callback if none exists; the activity stays null
     * until startGameVersionCheck sets it.
     */
    public static HJRPlatformBaseWrapper getInstance() {
        if (instance == null) {
            instance = new HJRPlatformBaseWrapper();
        }
        return instance;
    }
    /**
     * Only the first creation uses the given activity and callback; if getInstance or an earlier
     * init already made the instance, both arguments are ignored.
     */
    public static HJRPlatformBaseWrapper init(Activity activity,SDKKitPlatformCallBack callBack) {
        if (instance == null) {
            instance = new HJRPlatformBaseWrapper(activity,callBack);
        }
        return instance;
    }

    public HJRPlatformBaseWrapper() {
        appConfig = SDKBaseApplication.getInstance().getPluginLoader();
        pluginsByType = SDKBaseApplication.getInstance().getPluginsMap();
        plugins = SDKBaseApplication.getInstance().getLoginPlugins();
        configReader = SDKBaseApplication.getInstance().getParamsReader();
        // A non-null but empty list makes get(0) throw IndexOutOfBoundsException.
        mainPlugin = (plugins == null ? new PluginEntry() : plugins.get(0));
    }

    private HJRPlatformBaseWrapper(Activity activity,SDKKitPlatformCallBack callBack){
        this.activity = activity;
        this.callBack = callBack;
        appConfig = SDKBaseApplication.getInstance().getPluginLoader();
        pluginsByType = SDKBaseApplication.getInstance().getPluginsMap();
        plugins = SDKBaseApplication.getInstance().getLoginPlugins();
        configReader = SDKBaseApplication.getInstance().getParamsReader();
        mainPlugin = (plugins == null ? new PluginEntry() : plugins.get(0));
    }

    /**
     * 初始化插件 <br>
     * 执行各插件的Init方法.
     *
     */
    public final void initPlugins(){
        // Replacing a null list here leaves mainPlugin as the blank entry chosen in the
        // constructor.
        if (plugins == null) {
            plugins = new ArrayList<PluginEntry>();
            HLog.i(HJRPlatformBaseWrapper.class.getSimpleName(),"No login plugin be found!");
        }
        if (appConfig == null) {
            throw new NullPointerException("Please config [ com.peldevik.sdkkit.framework.mw.app.SDKBaseApplication ]");
        }
        //收集需要初始化的插件
        List<PluginEntry> initializePlugins = new ArrayList<PluginEntry>();
        // Gathers login-flagged entries from every type, not from the login list; an entry listed
        // under two types is collected, and initialized, twice.
        for (PluginType pluginType : pluginsByType.keySet()) {
            for (PluginEntry pluginEntry: pluginsByType.get(pluginType)) {
                if (pluginEntry.isLogin()) {
                    initializePlugins.add(pluginEntry);
                }
            }
        }

        for (PluginEntry plugin : initializePlugins) {
            Bundle args = new Bundle();
            String initAmount = configReader.getProperty(plugin.getSection(), "initAmount"); //默认支付金额数组
            String[] amounts = (initAmount!= null && !initAmount.isEmpty() ? initAmount.split("\\|") : null);      //多个金额在配置中以|分隔,这里需要重新分离.
            // Example: "6|30|98" stores {"6","30","98"}; a null or empty value stores a null
            // array.
            args.putStringArray("initAmount",amounts);
            // Every value below is read from this plugin's own config section.
            args.putString("appId", configReader.getProperty(plugin.getSection(), "appId"));
            args.putString("appKey", configReader.getProperty(plugin.getSection(), "appKey"));
            args.putString("appSecret",configReader.getProperty(plugin.getSection(), "appSecret"));
            args.putString("channelId",
                    configReader.getProperty(plugin.getSection(), "channelId"));
            args.putString("debugMode",
                    configReader.getProperty(plugin.getSection(), "debugMode"));
            args.putString("gameId",
                    configReader.getProperty(plugin.getSection(), "gameId"));
            args.putString("gameName",
                    configReader.getProperty(plugin.getSection(), "gameName"));
            args.putString("gameType",
                    configReader.getProperty(plugin.getSection(), "gameType"));

            args.putString("packageId",
                    configReader.getProperty(plugin.getSection(), "packageId"));


            args.putString("privateKeyTool",
                    configReader.getProperty(plugin.getSection(), "privateKeyTool"));
            args.putString("publicKeyChannel",
                    configReader.getProperty(plugin.getSection(), "publicKeyChannel"));
            args.putString("screen_oriention",
                    configReader.getProperty(plugin.getSection(), "screen_oriention"));
            args.putString("serverId",
                    configReader.getProperty(plugin.getSection(), "serverId"));
            args.putString("toolbar",
                    configReader.getProperty(plugin.getSection(), "toolbar"));

            args.putString("initWay",
                    configReader.getProperty(plugin.getSection(), "initWay"));


            args.putString("merchantId",
                    configReader.getProperty(plugin.getSection(), "merchantId"));

            // Config keys are offset from bundle keys here: init_extInfo fills extInfo,
            // init_extInfo1 fills extInfo2, and init_extInfo2 fills extInfo3.
            args.putString("extInfo",
                    configReader.getProperty(plugin.getSection(), "init_extInfo"));

            args.putString("extInfo2",
                    configReader.getProperty(plugin.getSection(), "init_extInfo1"));

            args.putString("extInfo3",
                    configReader.getProperty(plugin.getSection(), "init_extInfo2"));


            // cp and sdkVersion come from the main plugin, not the one being initialized, so every
            // plugin gets the same pair; null becomes an empty string.
            String cp = (mainPlugin.getSection() == null ? "" : mainPlugin.getSection());
            String sdkVersion = (mainPlugin.getSdkVersion() == null ? "" : mainPlugin.getSdkVersion());
            args.putString("sdkVersion",sdkVersion);
            args.putString("cp", cp);
            // Re-set on every pass from the shared matrix section; debug logging is on only when
            // that value is exactly "0".
            HLog.DEBUG = "0".equals(configReader.getProperty("matrix","debugMode"));
            // Passes the held activity and callback, which are null if the instance came from
            // getInstance.
            PluginsCore.initPlugin(
                    plugin.getClassName()
                    ,plugin.getMethodName()
                    ,plugin.isAsync()
                    ,plugin.getAlias()
                    ,activity
                    ,args
                    ,callBack);
        }

    }
    /**
     * Built by startGameVersionCheck and read by GameConfigTask; it is null until that method
     * runs, and each call replaces it.
     */
    Bundle loginBundle = null;

    /**
     * 启动游戏版本监测
     */
    public final void startGameVersionCheck(Activity activity) {
        // Overwrites the activity held since init; gameConfigCallback later posts to this one.
        this.activity = activity;
        loginBundle = new Bundle();
        loginBundle.putString("login_type",//登录方式
                configReader.getProperty(mainPlugin.getSection(), "login_type"));
        loginBundle.putString("login_server_url",//服务器地址
                configReader.getProperty(mainPlugin.getSection(), "login_server_url"));
        loginBundle.putString("login_server_port",//服务器Port
                configReader.getProperty(mainPlugin.getSection(), "login_server_port"));
        loginBundle.putString("login_server_id",//服务器id
                configReader.getProperty(mainPlugin.getSection(), "login_server_id"));

        // getProperty gives "" for a missing key, so only a configured "0" gives false.
        loginBundle.putBoolean("login_show_server",//是否显示服务器, 配置值为0时为false
                !configReader.getProperty(mainPlugin.getSection(), "login_show_server").equals("0"));

        loginBundle.putString("extInfo",
                configReader.getProperty(mainPlugin.getSection(), "login_extInfo"));

        // Same offset as initPlugins: login_extInfo1 fills extInfo2 and login_extInfo2 fills
        // extInfo3.
        loginBundle.putString("extInfo2",
                configReader.getProperty(mainPlugin.getSection(), "login_extInfo1"));

        loginBundle.putString("extInfo3",
                configReader.getProperty(mainPlugin.getSection(), "login_extInfo2"));


        String methodName = "getInstance";
        String className = "com.peldevik.sdkkit.framework.channel.plugins.GameVersionChecker";
        try {
            HLog.i("ReflectManager", "invoke#clzz" + className + ",methodName#" + methodName);
            // 通过反射取得版本监测实例并调用其getInstance方法
            Class<?> checkerClass = ReflectHelper.findClass(className);
            // The checker is obtained through createInstance with the factory name and activity;
            // the public no-arg getInstance is then looked up and invoked on that object, and a
            // failure in any of these steps is only printed.
            Object checker = ReflectHelper.createInstance(checkerClass, "getInstance", activity);
            Method method = checkerClass.getMethod(methodName);
            method.invoke(checker);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * 游戏配置检测回调处理.
     * 为true时在UI线程中调用主插件的动作.<br>
     *
     * @param flag
     *            检测结果
     */
    public void gameConfigCallback(Boolean flag) {
        HLog.i(HJRPlatformBaseWrapper.class.getSimpleName(),"gameConfigCallback#"+flag);
        // A null flag throws NullPointerException on unboxing before this check can return.
        if (!flag) return; // 为false时直接跳出.
		// Runs the task on the held activity's UI thread; a null activity throws here.
		activity.runOnUiThread(new GameConfigTask(this));
	}

    public final void pay(ParamsContainer args){

        // With no PLUGIN_PAY key the map returns null and the loop throws NullPointerException; an
        // empty list sends nothing.
        List<PluginEntry> list = pluginsByType.get(PluginType.PLUGIN_PAY);
        for (PluginEntry plugin: list) {

            // Conversion and verification repeat for each pay plugin before that plugin's section
            // values are added.
            Bundle payBundle = ParamsConverter.toBundle(args);
            ParamsVerifier.verifyArgs("android.hjr.framework.ACTION_PAY", payBundle, 13);

            if (payBundle.containsKey("productid")) {
                // productid arrives as an int and is replaced under the same key by its String
                // form, e.g. 1001 becomes "1001"; Bundle.getInt returns 0 when the value is not an
                // int.
                String productId = String.valueOf(payBundle.getInt("productid"));
                payBundle.putString("productid",productId);
            }
            payBundle.putString("payWay",configReader.getProperty(plugin.getSection(),"payWay"));
            // Config key payRate is stored under bundle key rate.
            payBundle.putString("rate",configReader.getProperty(plugin.getSection(),"payRate"));
            payBundle.putString("publickey",configReader.getProperty(plugin.getSection(),"publickey"));
            payBundle.putString("privatekey",configReader.getProperty(plugin.getSection(),"privatekey"));
            payBundle.putString("notifyUri",configReader.getProperty(plugin.getSection(),"notifyUri"));
            payBundle.putString("appName",configReader.getProperty(plugin.getSection(),"appName"));
            payBundle.putString("coinname",configReader.getProperty(plugin.getSection(),"coinname"));
            // Unlike init and login, pay keys are not offset. No plain extInfo is set, and
            // pay_extInfo4 keeps its config name as bundle key.
            payBundle.putString("extInfo2",
                    configReader.getProperty(plugin.getSection(),"pay_extInfo2"));

            payBundle.putString("extInfo3",
                    configReader.getProperty(plugin.getSection(),"pay_extInfo3"));

            payBundle.putString("pay_extInfo4",
                    configReader.getProperty(plugin.getSection(),"pay_extInfo4"));

            // A missing product_num gives getInt's default 0, so the string "0" is stored.
            String productNum = String.valueOf(payBundle.getInt("product_num"));
            payBundle.putString("product_num",productNum);

            payBundle.putString("grade","1");

            PluginsCore.invokeWithBundle(
                    plugin.getClassName()
                    , plugin.getAction()
                    , payBundle);
        }
    }

    /**
     * 记录推送token
     * @param args
     */
    public final void recordPushToken(Bundle args) {
        // Targets a fixed collector class rather than the main plugin; the activity may be null if
        // none was ever set.
        PluginsCore.invokeWithContext("com.peldevik.sdkkit.framework.channel.plugins.DataCollectionsHelper",
                "recordPushToken",activity,args);
    }

    /**
     * 开启用户中心
     */
    public final void openUserCenter() {
        Bundle bundle = new Bundle();
        // User center and logout take extInfo2 and extInfo3 from same-numbered config keys,
        // without the offset used by init and login.
        bundle.putString("extInfo",
                configReader.getProperty(mainPlugin.getSection(),"usercenter_extInfo"));

        bundle.putString("extInfo2",
                configReader.getProperty(mainPlugin.getSection(),"usercenter_extInfo2"));

        bundle.putString("extInfo3",
                configReader.getProperty(mainPlugin.getSection(),"usercenter_extInfo3"));

        // The action name is fixed, so the main plugin's configured action is not used.
        PluginsCore.invokeWithBundle(mainPlugin.getClassName(), "userCenter", bundle);
    }

    public final void logout() {
        Bundle bundle = new Bundle();
        bundle.putString("extInfo",
                configReader.getProperty(mainPlugin.getSection(),"logout_extInfo"));

        bundle.putString("extInfo2",
                configReader.getProperty(mainPlugin.getSection(),"logout_extInfo2"));

        bundle.putString("extInfo3",
                configReader.getProperty(mainPlugin.getSection(),"logout_extInfo3"));

        PluginsCore.invokeWithBundle(mainPlugin.getClassName(), "logout", bundle);
    }


    public final void dispatchLifecycle(String life){
        try {
            // No lifecycle event is sent until an activity is held, set by init or
            // startGameVersionCheck.
            if (activity == null) {
                System.out.println("Lifecycle method invoke# the context is null");
                return;
            }
            // One try wraps the whole loop, so an exception from one plugin skips every plugin
            // after it.
            for (PluginType type : pluginsByType.keySet()) {
                for (PluginEntry plugin: pluginsByType.get(type)) {
                    if (plugin.isLifecycle()) {
                        // Each lifecycle-flagged entry is called with its own method name and
                        // async flag; life names the event.
                        PluginsCore.invokeLifecycle(plugin.getClassName(),plugin.getMethodName(),plugin.isAsync(), life, activity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * These three helpers call the given method name on the main plugin's class.
     */
    public final void invokeWithActivity(String method, Activity activity){
        PluginsCore.invokeWithActivity(mainPlugin.getClassName(),method,activity,true);
    }

    public final void invokeWithObject(String method, Object obj){
        PluginsCore.invokeWithArg(mainPlugin.getClassName(),method,obj);
    }

    public final void invokeWithBundle(String method, Bundle bundle){
        PluginsCore.invokeWithBundle(mainPlugin.getClassName(),method,bundle);
    }

    /**
     * 派发Application事件到各个插件
     * @param context
     * @param method
     */
    public final void dispatchApplicationEvent(Context context, String method){
        // Unlike dispatchLifecycle, nothing here is caught and nothing is null-checked, and the
        // given context is passed instead of the held activity.
        for (PluginType type : pluginsByType.keySet()) {
            for (PluginEntry plugin: pluginsByType.get(type)) {
                if (plugin.isApplication()) {
                    // Each plugin gets a fresh bundle with its own three application_extinfo
                    // values under the same key names.
                    Bundle extInfo = new Bundle();
                    extInfo.putString("application_extinfo",configReader.getProperty(
                            plugin.getSection(),"application_extinfo"));
                    extInfo.putString("application_extinfo2",configReader.getProperty(
                            plugin.getSection(),"application_extinfo2"));
                    extInfo.putString("application_extinfo3",configReader.getProperty(
                            plugin.getSection(),"application_extinfo3"));
                    PluginsCore.invokeWithContext(plugin.getClassName(),method,context,extInfo);
                }
            }
        }
    }
    public final void invokeByType(String method, Bundle args, PluginType pluginType) {
        // pluginType must be a key in the map or the loop throws NullPointerException; both the
        // entry's method name and the given method are passed on.
        for (PluginEntry plugin : pluginsByType.get(pluginType)) {
            PluginsCore.invokeInstance(plugin.getClassName(), plugin.getMethodName(),
                    method, args, plugin.isAsync());
        }
    }

    public final void share(ParamsContainer args){
        // Converted once, so every matching share plugin receives the same Bundle object.
        Bundle shareBundle = ParamsConverter.toBundle(args);
        for (PluginEntry plugin: pluginsByType.get(PluginType.PLUGIN_SHARE)) {
            // Only entries whose action is exactly "share" are called; others of this type are
            // skipped.
            if (plugin.getAction() == null || !plugin.getAction().equals("share")){
                continue;
            }

            PluginsCore.invokeWithBundle(plugin.getClassName(), plugin.getAction(), shareBundle);
        }
    }

    public final void startPush(Activity activity){
        for (PluginEntry plugin: pluginsByType.get(PluginType.PLUGIN_PUSH)) {
            // Only the startWork action is called, with the given activity rather than the held
            // one.
            if (plugin.getAction() == null || !plugin.getAction().equals("startWork")){
                continue;
            }

            PluginsCore.invokeWithActivity(plugin.getClassName(),plugin.getAction(),activity,true);
        }
    }

    public final void setPushTags(String tag){
        for (PluginEntry plugin: pluginsByType.get(PluginType.PLUGIN_PUSH)) {

            // Unlike startPush, no action filter applies, so every push entry gets setTags.
            PluginsCore.invokeWithArg(plugin.getClassName(),"setTags",tag);
        }
    }

}
