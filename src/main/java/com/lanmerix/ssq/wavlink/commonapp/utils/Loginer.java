/*
 * Logs the app in to a Wi-Fi device. login stores the listener, then either calls doLogin at once
 * with the device DeviceManager holds, or first has LoadDevice find a device, stores it and
 * continues. doLogin sends the password's MD5, the phone's local IP and a language code to the
 * device's applogin endpoint on an IO thread, with retries. loginResult then reports success or
 * fail on the main thread. The listener and disposable are single fields, so overlapping login
 * calls share them.
 */
package com.lanmerix.ssq.wavlink.commonapp.utils;

import android.content.Context;

import com.lanmerix.ssq.wavlink.common.http.RetrofitWrapper;
import com.lanmerix.ssq.wavlink.common.http.api.RouteAPi;
import com.lanmerix.ssq.wavlink.common.utils.LogUtil;
import com.lanmerix.ssq.wavlink.common.wifi.WifiAdmin;
import com.lanmerix.ssq.wavlink.commonapp.utils.model.WifiDevice;
import com.lanmerix.ssq.wavlink.utils.LoadDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * 登录的业务
 */
public class Loginer {

    private Context context;
    private WifiAdmin wifiAdmin;
    /**
     * Replaced by each login call; every outcome path checks it for null before calling it.
     */
    private LoginConditionListener mLoginConditionListener;//登录操作做成结果的回调

    public Loginer(Context context){
        this.context = context;
        wifiAdmin = new WifiAdmin(context);
    }

    public void loginOld(LoginConditionListener loginConditionListener){
    }

    public void login(LoginConditionListener loginConditionListener,String strPwd){
        //初始化
        mLoginConditionListener = loginConditionListener;

        // If no reload is needed, the device already in DeviceManager is used; otherwise the login
        // waits for LoadDevice and goes on only if it reports a device.
        if (!DeviceManager.getInstance(context).isNeedReloadData()) {
            doLogin(strPwd);
        } else {
            requestWifiInfo(strPwd);
        }
    }

    private void requestWifiInfo(final String pwd) {
        new LoadDevice(context).StartCheck(new CallCheckBack() {
            @Override
            public void ShowStatus(boolean bSuccessful, WifiDevice newDevice) {
                // A success flag without a device also counts as failure, and then no login
                // request is sent.
                if (bSuccessful && newDevice != null) {
                    DeviceManager.getInstance(context).setNewDevice(newDevice);
                    DeviceManager.getInstance(context).setbSuccessful(bSuccessful);
                    doLogin(pwd);
                } else {
                    if(mLoginConditionListener != null)mLoginConditionListener.fail();//加载wifi信息失败处理
                }
            }

            @Override
            public void pushProcess(String str) {
            }
        });
    }

    protected Disposable disposable;//观察者

    private void doLogin(String pwd) {
        String localIp = new RouteUtil(context).GetMylocalIP();
        WifiDevice device = DeviceManager.getInstance(context).getNewDevice();
        // Sent as lowercase hex MD5; a null or empty password becomes the empty string instead of
        // a hash.
        pwd = md5(pwd);
        Locale lang = Locale.getDefault();
        // Locale.toString yields forms such as en_US; this is sent only when DeviceManager marks
        // the device as new, otherwise en is sent.
        String curLang = lang.toString();
        LogUtil.e("当前语言", curLang);

        String pCmdStr = "http://" + device.wifi_ip + "/";
        RouteAPi routeAPi = new RetrofitWrapper(context,pCmdStr).create(RouteAPi.class);
        Observable<ResponseBody> observable;//请求
        if (DeviceManager.getInstance(context).isNewDevice()) {
            observable = routeAPi.login("app", pwd, localIp, curLang);
        } else {
            observable = routeAPi.login("app", pwd, localIp, "en");
        }

        //请求数据
        observable.subscribeOn(Schedulers.io())
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        // Each upstream error arrives on this stream, and each item the returned
                        // stream emits makes RxJava resubscribe and send the login again.
                        return throwableObservable
                                //重试次数为3，之后报告错误
                                .zipWith(Observable.range(1, 4), new BiFunction<Throwable, Integer, Integer>() {
                                    @Override
                                    public Integer apply(Throwable throwable, Integer integer) throws Exception {
                                        // Errors pair with 1 to 4 in order: errors 1 to 3 each
                                        // lead to a 27-second wait (3 to the power 3) and a retry,
                                        // so the request runs at most four times; the fourth error
                                        // pairs with 4, is wrapped in a new Exception and goes to
                                        // onError.
                                        if (integer > 3) {
                                            throw new Exception(throwable);
                                        }
                                        return integer;
                                    }
                                })
                                .flatMap(new Function<Integer, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(Integer integer) throws Exception {
                                        //每次重试前等待27秒
                                        return Observable.timer((long) Math.pow(3, 3), TimeUnit.SECONDS);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onError and onComplete can dispose the subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Runs on the main thread because of observeOn, so listener callbacks do
                        // too.
                        loginResult(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // After the retries are used up this is reached at least 81 seconds (three
                        // 27-second waits) after the first error, plus request time.
                        if(mLoginConditionListener != null)mLoginConditionListener.fail();

                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
    }

    //处理登录返回结果
    private void loginResult(ResponseBody body){
        String strRet = null;
        try {
            // A read error leaves strRet null, which the check below treats as failure.
            strRet = body.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.e("登录返回字段",strRet);
        //登录成功
        if(strRet!=null&& strRet.length() > 0 && strRet.contains("\n1")){
            LogUtil.e("登陆成功","--->");

            if(mLoginConditionListener != null){
                mLoginConditionListener.success();//登录成功
            }
        }else{
            LogUtil.e("登陆失败","--->");

            if(mLoginConditionListener != null){
                mLoginConditionListener.fail();//登录失败
            }
        }
    }


    /**
     * 登录回调监听
     */
    public interface LoginConditionListener{
        void success();
        void fail();
    }

    private String getJson(String localIp, String strMd5Pwd, String curLang) {
        StringBuilder builder = new StringBuilder();
        builder.append("api").append("=")
                .append("app1").append("&")
                .append("password").append("=")
                .append(strMd5Pwd).append("&")
                .append("ipaddr").append("=")
                .append(localIp).append("&")
                .append("lang").append("=")
                .append(curLang);
        LogUtil.e("拼成的字符", builder.toString());

        return builder.toString();
    }

    /**
     * 字符串的MD5摘要（十六进制）
     */
    private String md5(String string) {
        if (string != null && string.length() > 0) {
            byte[] hash;

            try {
                // getBytes uses the platform's default charset, so non-ASCII passwords are hashed
                // in that encoding.
                hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
                StringBuilder hex = new StringBuilder(hash.length * 2);

                for (byte b : hash) {
                    // Bytes below 0x10 get a leading zero so each byte is two hex digits, e.g.
                    // 0x0A gives 0a rather than a; the result is always 32 characters.
                    if ((b & 0xFF) < 0x10) hex.append("0");
                    hex.append(Integer.toHexString(b & 0xFF));
                }

                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                // The exception is only logged, and the method then returns the empty string, as
                // it does for null input.
                e.printStackTrace();
            }
        }
        return "";
    }
}
