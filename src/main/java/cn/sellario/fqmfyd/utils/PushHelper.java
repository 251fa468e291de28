/*
 * Sets up the Umeng common SDK and push service with the app key and channel from Constant.
 * preInit does the early setup. init finishes the configuration and registers the device for push.
 * The device token reaches the caller only through UmPushInterFace, and only when registration
 * succeeds.
 */
package cn.sellario.fqmfyd.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

public class PushHelper {

    public static void preInit(Context context) {
        //预初始化组件化基础库
        UMConfigure.preInit(context, Constant.UMENG_APP_KEY, Constant.CHANNEL_NAME);
    }
    public static void init(final Context context, final UmPushInterFace interFace) {
        UMConfigure.init(context, Constant.UMENG_APP_KEY, Constant.CHANNEL_NAME, UMConfigure.DEVICE_TYPE_PHONE, Constant.UMENG_MESSAGE_SECRET);
        //获取消息推送代理实例
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //注册推送服务
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken
                Log.i("PushHelper", "注册成功 deviceToken:" + deviceToken);
                if (interFace != null) {
                    interFace.deviceSuccess(deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failure is only logged and interFace is not called, so the caller gets no
                // signal that registration failed.
                Log.e("PushHelper", "注册失败" + " code:" + s + ", desc:" + s1);
            }
        });
    }
    public interface UmPushInterFace {
        void deviceSuccess(String deviceToken);
    }
}
