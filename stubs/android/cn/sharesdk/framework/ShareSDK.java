// A plain stand-in for the ShareSDK sharing and social sign-in service, written for this project.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Holds the platforms by name.
 */
public class ShareSDK {

    private static final Map<String, Platform> sPlatforms = new HashMap<>();

    public static synchronized void initSDK(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sPlatforms.clear();
        for (Platform platform : new Platform[]{new SinaWeibo(app), new QQ(app), new Wechat(app)}) {
            sPlatforms.put(platform.getName(), platform);
        }
    }

    /**
     * @return the platform of that name, null for an unknown name or before initSDK
     */
    public static synchronized Platform getPlatform(String name) {
        return sPlatforms.get(name);
    }
}
