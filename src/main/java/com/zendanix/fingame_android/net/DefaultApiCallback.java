/*
 * Handles results of signed requests. Errors are wrapped in an event of the Event type argument,
 * posted on the default EventBus, and then mapped by code to a user-facing reaction. Session codes
 * open the login screen and clear the cached user, -132 asks the user to check the phone clock,
 * -131 is silent, and every other non-zero code shows a network toast. onSuccess re-reads the raw
 * JSON as BaseDataResponse so that session codes in an otherwise successful reply also open the
 * login screen.
 */
package com.zendanix.fingame_android.net;

import android.app.Application;
import android.content.Intent;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.activity.user.LoginActivity;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.response.BaseDataResponse;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.util.JsonUtil;
import com.zendanix.fingame_android.util.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import de.greenrobot.event.EventBus;

public class DefaultApiCallback<T,Event> extends BaseRequest<T> {

    /**
     * Builds the Event through its (int, String) constructor; a missing type argument or
     * constructor yields null.
     */
    private ApiResponse createEvent(int code, String msg) {
        Class<Event> clazz = getEntityClass();
        if (clazz != null) {
            try {
                return (ApiResponse) clazz.getConstructor(int.class, String.class).newInstance(code, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Private, so it does not replace BaseRequest's reader; this one takes the second type
     * argument, Event, from the subclass declaration.
     */
    private Class<Event> getEntityClass() {
        Type genType = getClass().getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return null;
        }

        // 返回表示此类型实际类型参数的 Type 对象的数组
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (params.length < 2) {
            return null;
        }

        if (!(params[1] instanceof Class)) {
            return null;
        }

        return (Class<Event>) params[1];
    }

    @Override
    public void onError(SystemError error,String message) {
        // 向外传递异常响应
        ApiResponse apiResponse = createEvent(error.getCode(), error.getResult().toString());
        // Without an event object nothing happens: no post, no toast, no login.
        if (null != apiResponse) {


            // Posted before any code check, so subscribers receive every error event, including
            // one with code 0.
            EventBus.getDefault().post(apiResponse);


            if (apiResponse.code == 0) {
                return;
            }

            // Session-related codes: -125, -126, -130, -140 and -141.
            if (apiResponse.code == -126|| -125 == apiResponse.code
                    || -126 == apiResponse.code || -130 == apiResponse.code
                    || -140 == apiResponse.code || -141 == apiResponse.code) {

                Application app = MyApplication.getInstance();
                Intent intent = new Intent();
                intent.setClass(app, LoginActivity.class);
                // A new task is needed because the activity is started from the Application
                // context rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ToastUtil.showToast(app, "当前账户失效，请重新登录");
                MyApplication.getInstance().startActivity(intent);
                // The cached user is cleared after the login screen is requested.
                UserApi.clearUserCache();
            }else if (1001 == apiResponse.code ) {

                ToastUtil.showToast(MyApplication.getInstance(),"网络连接失败，请稍后重试(0)");
            }else if (-132 == apiResponse.code ) {

                ToastUtil.showToast(MyApplication.getInstance(),"亲，请确保您的手机时间设定是正确的");
            }else if (-131 == apiResponse.code ) {
                // -131 不提示
            }else {
                // Example: an HTTP 500 reported by ApiCallback arrives as code 500 and shows the
                // network message ending in "(500)".
                ToastUtil.showToast(MyApplication.getInstance(),"网络连接失败，请稍后重试("+apiResponse.code+")");
            }
        }
    }

    @Override
    public void onSuccess(T result, String json) {

            // The typed result is not used; the status is read again from the raw JSON.
            BaseDataResponse ms = JsonUtil.fromJson(json,BaseDataResponse.class);

                if (ms.status == -126|| -125 == ms.status
                        || -126 == ms.status || -130 == ms.status
                        || -140 == ms.status || -141 == ms.status) {

                    Application app = MyApplication.getInstance();
                    Intent intent = new Intent();
                    intent.setClass(app, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().startActivity(intent);

                }else if (-132 == ms.status ) {


                    ToastUtil.showToast(MyApplication.getInstance(),"");

                }

    }

    /**
     * Empty, so list results have no effect unless a subclass overrides this.
     */
    @Override
    public void onSuccessList(List<T> result, String json) {

    }
}
