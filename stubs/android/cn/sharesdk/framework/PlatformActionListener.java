// A plain stand-in for the ShareSDK sharing and social sign-in service, written for this project.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how a platform action ended.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
