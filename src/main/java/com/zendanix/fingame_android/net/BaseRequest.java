/*
 * Starts signed API calls, uploads and downloads, and defines the three result callbacks that the
 * callback classes call. Each start method builds a new OkHttpClient, with an interceptor that
 * adds signature headers where the call needs them. It then builds a Retrofit instance on the Gson
 * converter, creates the RequestService, and enqueues the call with the matching callback.
 * Subclasses supply the result handling. The entity type is read by reflection from the generic
 * type argument in the subclass declaration, so parsing needs a subclass that names a concrete
 * class there.
 */
package com.zendanix.fingame_android.net;

import com.zendanix.fingame_android.network.RequestService;
import com.zendanix.fingame_android.response.ApiResponse;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.util.JsonUtil;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * T is the entity type that parseEntity and parseList produce from decrypted JSON.
 */
public abstract class BaseRequest<T> {

    public abstract void onSuccess(T result, String json);

    public abstract void onSuccessList(List<T> result, String json);

    /**
     * Called for transport failures, server error codes and parse failures alike; the second
     * argument is a localized message rather than JSON.
     */
    public abstract void onError(SystemError error, String json);

    /**
     * Replaced on every start method, so it holds the Retrofit of the most recently started
     * request.
     */
    private Retrofit retrofit;

    /**
     * 得到泛型参数T的Class对象
     */
    private Class<T> getEntityClass() {
        // Example: for class A extends BaseRequest<User> this returns User. For a subclass of A,
        // or for a type argument such as List<User>, the checks below return null.
        Type genType = getClass().getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return null;
        }

        Type[] params = ((ParameterizedType) genType).getActualTypeArguments(); //返回表示此类型实际类型参数的Type对象的数组
        if (params.length < 1) {
            return null;
        }

        if (!(params[0] instanceof Class)) {
            return null;
        }

        return (Class<T>) params[0];
    }

    /**
     * Each failure is a RuntimeException, which the callbacks catch and report as code 1002.
     */
    protected T parseEntity(final String json) throws Throwable {
        if (null == json) {
            //数据为空
            throw new RuntimeException("Json string is null");
        }

        Class<T> clazz = getEntityClass();
        if (null == clazz) {
            throw new RuntimeException("generic type is valid");
        }

        // Parsing goes through JsonUtil against the resolved class, and a null result counts as
        // failure.
        Object obj = JsonUtil.fromJson(json, clazz);
        if (null == obj) {
            throw new RuntimeException("Json parse error");
        }

        return (T) obj;
    }

    /**
     * Same checks as parseEntity, but it expects a JSON array and yields a list of T.
     */
    protected List<T> parseList(final String json) throws Throwable {
        if (null == json) {
            //数据为空
            throw new RuntimeException("Json string is null");
        }

        Class<T> clazz = getEntityClass();
        if (null == clazz) {
            throw new RuntimeException("generic type is valid");
        }

        List<T> list = JsonUtil.fromJsonArray(json, clazz);
        if (null == list) {
            throw new RuntimeException("Json parse error");
        }

        return list;
    }

    /**
     * Signs with an empty parameter map, so the signature covers only the headers; the image is
     * sent as image/jpeg and the result goes to ApiCallbackSimple.
     */
    public void uploadImage(String controller,String action,File image) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).addInterceptor(new EmptySignInterceptor(this,controller, action)).build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.apiBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestService service = retrofit.create(RequestService.class);
        MediaType imgTypeBody = MediaType.parse("image/jpeg");
        RequestBody mImage = RequestBody.create(imgTypeBody, image);
        Call<ApiResponse> call = service.uploadImage(controller, action,mImage);
        call.enqueue(new ApiCallbackSimple(this));
    }

    /**
     * Signs the given params with the headers and sends them with the image, reporting through
     * ApiCallbackFormData.
     */
    public void uploadImageWithParams(String controller,String action,File image,HashMap<String, String> params) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).addInterceptor(new SignInterceptor(this,controller, action,params)).build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.apiBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestService service = retrofit.create(RequestService.class);
        MediaType imgTypeBody = MediaType.parse("image/jpeg");
        RequestBody mImage = RequestBody.create(imgTypeBody, image);
        Call<ApiResponse> call = service.uploadImageWithParams(controller, action,mImage,params);
        call.enqueue(new ApiCallbackFormData(this));
    }

    /**
     * No signing interceptor is added and the base URL comes from the caller; errorFlag decides
     * whether failures reach onError.
     */
    public void download(String baseUrl,String url,File target,boolean errorFlag) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3000L, TimeUnit.MILLISECONDS).build();

        retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

        RequestService service = retrofit.create(RequestService.class);
        Call<ResponseBody> call = service.download(url);
        call.enqueue(new DownloadCallback(this, target, errorFlag));
    }

    /**
     * The connect timeout here is 500 seconds, against 10 seconds for uploads and 3 seconds for
     * downloads.
     */
    public void postSigned(String controller, String action, HashMap<String, String> params) {
        // The same params map is both the signed input and the posted form, and signing adds the
        // header entries into it.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(500L, TimeUnit.SECONDS).addInterceptor(new ParamsSignInterceptor(this,controller, action,params)).build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.apiBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestService service = retrofit.create(RequestService.class);
        Call<ApiResponse> call = service.post(controller, action, params);
        call.enqueue(new ApiCallback(this));
    }
}
