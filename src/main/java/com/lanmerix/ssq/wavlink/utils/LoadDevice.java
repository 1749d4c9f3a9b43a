/*
 * Searches the local network for a device and reports the outcome through CallCheckBack.
 * StartCheck starts a worker thread that first probes the host "ap.setup" resolves to, or the
 * gateway. If that does not confirm a device, the thread probes addresses .1 to .254 of the
 * phone's own subnet. Each probe fetches the root page with RouteAPi.getData, parses a qualifying
 * reply into a WifiDevice held by DeviceManager, then fetches details with getDetail. Replies
 * arrive on the main thread while the worker polls the volatile flags loadDataIng, doNum and
 * isComplete every 100 ms.
 */
package com.lanmerix.ssq.wavlink.utils;

import android.content.Context;
import android.widget.Toast;

import com.lanmerix.ssq.wavlink.bean.Person;
import com.lanmerix.ssq.wavlink.common.LoadingDialog.LoadingDialog;
import com.lanmerix.ssq.wavlink.common.http.RetrofitWrapper;
import com.lanmerix.ssq.wavlink.common.http.api.RouteAPi;
import com.lanmerix.ssq.wavlink.common.utils.LogUtil;
import com.lanmerix.ssq.wavlink.common.wifi.WifiAdmin;
import com.lanmerix.ssq.wavlink.commonapp.utils.CallCheckBack;
import com.lanmerix.ssq.wavlink.commonapp.utils.DeviceManager;
import com.lanmerix.ssq.wavlink.commonapp.utils.RouteUtil;
import com.lanmerix.ssq.wavlink.commonapp.utils.model.WifiDevice;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

public class LoadDevice {

	/**
	 * Created once and started by StartCheck. A Thread can be started only once, so StartCheck may
	 * run only once per instance.
	 */
	private ThreadIPCheckConn mThreadCheckConn = null;
	private CallCheckBack callFun;
	/**
	 * Each onSubscribe overwrites this, so dispose() cancels only the most recently started
	 * request.
	 */
	protected Disposable disposable;
	/**
	 * Written on the main thread by the detail callbacks and read by the worker loops, which is
	 * why it is volatile.
	 */
	private volatile boolean isComplete = false;
	/**
	 * Counts finished probes during the subnet scan. A confirmed device forces it to 254, and a
	 * later onComplete can push it past 254, so the wait must test with < rather than ==.
	 */
	private volatile int doNum = 0;
	String strIp;
	/**
	 * Address whose root reply was last parsed; loadDetail compares it with the wifi_ip the device
	 * reports.
	 */
	String oldIp;
	String logTag = "LoadDevice";
	private  LoadingDialog mLoadingDialog;

	/**
	 * Static, so every instance shares the most recently given context. The weak reference does
	 * not keep that context alive, and get() returns null once it has been collected.
	 */
	private static WeakReference<Context> mContext;

	/**
	 * Shows a Toast, so this must run on a thread with a Looper, such as the main thread.
	 */
	public LoadDevice(Context context) {
		mContext = new WeakReference<>(context);
		Person p = new Person();
		p.setName("test");
		Toast.makeText(context,p.getName(),Toast.LENGTH_LONG).show();
	}

	/**
	 * Leaves the shared context as an earlier constructor or test() set it.
	 */
	public LoadDevice() {

	}

	public void test(Context context) {
		mContext = new WeakReference<>(context);
		Person p = new Person();
		p.setName("test200");
		Toast.makeText(context,p.getName(),Toast.LENGTH_LONG).show();
	}


	//启动检查
	public void StartCheck(final CallCheckBack func) {
		callFun = func;
		// StartCheck returns at once; the result comes later through func on the main thread.
		if (mThreadCheckConn == null) {
			mThreadCheckConn = new ThreadIPCheckConn();
		}
		mThreadCheckConn.start();
	}
	private class ThreadIPCheckConn extends Thread {

		public ThreadIPCheckConn(){}

		@Override
		public void run() {
			Context context = mContext.get();
			RouteUtil routeUtil = new RouteUtil(context);
			// A null or empty result from resolving "ap.setup" falls back to the gateway address.
			strIp = routeUtil.HostToIp("ap.setup");
			if (strIp == null || strIp.length() == 0) {
				strIp = routeUtil.GetMyGateWay();
			}
			doNum = 0;

			// loadData sets loadDataIng before subscribing, so the wait below cannot end before
			// the request's callbacks run.
			loadData(strIp);
			while(loadDataIng) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The subnet scan runs only when the first probe has not already confirmed a device.
			if (!isComplete) {
				loadDataFromRepeater();
			}
		}
	}

	private volatile boolean loadDataIng = false;

	private void loadDataFromRepeater() {
		String strIp = null;
		Context context = mContext.get();
		RouteUtil routeUtil = new RouteUtil(context);
		strIp = routeUtil.GetMylocalIP();
		String strTemp = strIp.substring(0, strIp.lastIndexOf(".") + 1);
		doNum = 0;
		callFun.pushProcess("showLoading");
		// Requests are fired without waiting, so up to 254 can be in flight at once. Reaching
		// isComplete stops the loop and forces the count that ends the wait.
		for (int i = 1; i <= 254; i++) {
			if(isComplete){
				doNum = 254;
				break;
			}
			strIp = strTemp + i;
			loadData(strIp);
		}

		// Each failed probe adds one; a confirmed device sets 254, ending the wait.
		while(doNum<254){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		callFun.pushProcess("dismissLoading");
		// Failure is reported with a null device, and only when no detail reply completed the
		// search.
		if(!isComplete){
			LogUtil.e("返回的设备信息","失败");
			if(callFun != null)
				callFun.ShowStatus(false,null);
			if(disposable != null && !disposable.isDisposed())
				disposable.dispose();
		}
	}

	private void loadData(final String strIP) {
		LogUtil.i(logTag,strIP);
		// Set before the request so the worker's wait loop sees this probe as busy.
		loadDataIng = true;
		String strUrl = Constant.HTTP_METHOD + "://" + strIP + "/";

		//RetrofitWrapper为okhttp的二次封装的类
		final Context context = mContext.get();
		RouteAPi request = new RetrofitWrapper(context,strUrl).create(RouteAPi.class);
		//请求接口返回的是ResponseBody
		Observable<ResponseBody> observable = request.getData();
		// The network call runs on the io scheduler and every callback on the main thread, so the
		// callbacks never overlap each other.
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
			@Override
			public void onSubscribe(Disposable d) {
				disposable = d;
			}

			@Override
			public void onNext(ResponseBody responseBody) {
				// Once a device is confirmed, later replies are ignored unless a repeated detail
				// fetch is in progress.
				if(!reLoadDetail && isComplete)
				{
					return;
				}
				String url = "";
				try {
					// If reading the body fails, url stays "" and splits into one element, which
					// counts as a failed probe.
					url = responseBody.string();
				} catch (IOException e) {
					e.printStackTrace();
				}
				LogUtil.e("retrofit", url+"-->");
				WifiDevice newDevice;
				System.out.println(url);
				// The pattern is an escaped CR followed by LF, so lines split only on CRLF; split
				// also drops trailing empty strings.
				String[] urlSub = url.split("\\\r\n");
				// Fewer than three, or five to nine, lines is not a device reply and counts as a failed probe.
				if (urlSub.length < 3 || urlSub.length > 4 && urlSub.length < 10) {
					doNum ++;
					loadDataIng = false;
					return;
				}
				// The three- or four-line form carries no version, so DeviceManager keeps whatever
				// new-device flag it already holds.
				if (urlSub != null && urlSub.length <= 4) {
					newDevice = new WifiDevice();
					newDevice.setLiveSetting(urlSub[0]);
					newDevice.setAppLogin(urlSub[1]);
					newDevice.setSetPwd(urlSub[2]);
					DeviceManager.getInstance(context).setNewDevice(newDevice);
					loadDetail(strIP);
				} else if (urlSub != null && urlSub.length >= 10) {

					newDevice = new WifiDevice();
					newDevice.setLiveSetting(urlSub[0]);
					newDevice.setAppLogin(urlSub[1]);
					newDevice.setSetPwd(urlSub[2]);
					// Example: "ver=2.1" gives "2.1"; "a=b=c" gives "b"; a line with no '=' gives
					// "1".
					String ver = urlSub[3];
					if (ver.contains("=")) {
						String[] vers = ver.split("=", -1);
						ver = vers[1];
					} else {
						ver = "1";
					}
					newDevice.setVer(ver);
					// Compares the major number, so "10" counts as newer than "2".
					String major = ver.split("\\.", -1)[0];
					// Example: "1.9" has major "1" and sorts before "2", so the device is treated
					// as not new.
					if (major.length() > 1 || ver.compareTo("2") >= 0) {
						DeviceManager.getInstance(context).setNewDevice(true);
					} else {
						DeviceManager.getInstance(context).setNewDevice(false);
					}
					// getUrl drops everything up to and including the first '='. For example,
					// "home=/index.html" becomes "/index.html"; a line with no '=' is kept whole.
					newDevice.setHomeUrl(getUrl(urlSub[4]));
					newDevice.setWizardUrl(getUrl(urlSub[5]));
					newDevice.setWifiUrl(getUrl(urlSub[6]));
					newDevice.setLedUrl(getUrl(urlSub[7]));
					newDevice.setStatusUrl(getUrl(urlSub[8]));
					newDevice.setSetUpUrl(getUrl(urlSub[9]));
					if (urlSub.length >= 11) {
						newDevice.setInitUrl(getUrl(urlSub[10]));
					}
					DeviceManager.getInstance(context).setNewDevice(newDevice);
					loadDetail(strIP);
				}
				// The detail reply arrives later on the same main thread, so oldIp is already set
				// when loadDetail compares against it.
				oldIp = strIP;
			}

			@Override
			public void onError(Throwable e) {
				doNum ++;
				loadDataIng = false;
			}

			@Override
			public void onComplete() {
				// This does not add to doNum: a bad reply was already counted in onNext, and a
				// parsed one is counted through loadDetail's callbacks.
				loadDataIng = false;
			}
		});
	}

	/**
	 * True while a second detail fetch for the device's own wifi_ip is running; it lets that reply
	 * past the isComplete guard.
	 */
	boolean reLoadDetail = false;
	private void loadDetail(final String ip){
		if(!reLoadDetail && isComplete)
			return;
		reLoadDetail = false;
		// Clearing the flag here ends StartCheck's first wait as soon as the detail request
		// starts, not when its reply arrives.
		loadDataIng = false;
		String strUrl = Constant.HTTP_METHOD + "://" + ip + "/";
		//RetrofitWrapper为okhttp的二次封装的类
		final Context context = mContext.get();
		RouteAPi request = new RetrofitWrapper(context,strUrl).create(RouteAPi.class);
		//请求接口返回的是ResponseBody
		Observable<ResponseBody> observable = request.getDetail(DeviceManager.getInstance(context).getNewDevice().getLiveSetting());
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {

			@Override
			public void onSubscribe(Disposable d) {
				disposable = d;
			}

			@Override
			public void onNext(ResponseBody responseBody) {
				if(!reLoadDetail && isComplete)
				{
					return;
				}
				loadDataIng = false;
				String result = "";
				try {
					result = responseBody.string();
				} catch (IOException e) {
					e.printStackTrace();
				}
				LogUtil.e("retrofit", result+"----->");
				WifiDevice wifiDevice = dealData(result);

				// An older device is reported straight away. Setting doNum to 254 also ends the
				// scan's wait.
				if (!DeviceManager.getInstance(context).isNewDevice()) {
					//不是新设备
					if (callFun != null)
						callFun.ShowStatus(true, wifiDevice);
					isComplete = true;
					doNum = 254;
					if (!disposable.isDisposed())
						disposable.dispose();
				} else {
					//新
					if (wifiDevice != null && !DeviceManager.getInstance(context).getNewDevice().wifi_ip.equals(oldIp)) {
						oldIp = DeviceManager.getInstance(context).getNewDevice().wifi_ip;
						reLoadDetail = true;
						loadDetail(DeviceManager.getInstance(context).getNewDevice().wifi_ip);
					} else {
						if (callFun != null)
							callFun.ShowStatus(true, wifiDevice);
						isComplete = true;
						doNum = 254;
						if (!disposable.isDisposed())
							disposable.dispose();
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				doNum ++;
				loadDataIng = false;
				e.printStackTrace();
			}

			@Override
			public void onComplete() {
				// After a successful onNext this raises doNum above 254.
				doNum ++;
				loadDataIng = false;
			}
		});
	}

	private WifiDevice dealData(String strDetail) {
		Context context = mContext.get();
		String[] lines = strDetail.split("\\\r\n");
		// Fewer than four CRLF lines, or an empty first line, yields null.
		if (lines == null || lines.length < 4
				|| lines[0]==null || lines[0].length()==0) {
			return null;
		}

		String wifiName = "";
		// Example: "ssid=Home" gives "Home"; "Home" or "=x" is kept whole. The name only checks
		// that the reply is non-empty, because the stored SSID comes from WifiAdmin.
		String[] nameParts = lines[0].split("\\=");
		if (nameParts.length >= 2 && nameParts[0] != null && nameParts[0].length() > 0) {
			wifiName = nameParts[1];
		} else {
			wifiName = lines[0];
		}

		if (wifiName == null || wifiName.length() == 0) {
			return null;
		}

		// Updates the object DeviceManager holds, so the returned device and the stored one are
		// the same.
		WifiDevice wifiDevice = DeviceManager.getInstance(context).getNewDevice();
		WifiAdmin wifiAdmin = new WifiAdmin(context);
		wifiDevice.wif_ssid = wifiAdmin.getWifiName();
		wifiDevice.wifi_ip = lines[3];

		if (lines != null && lines.length >= 7) {
			// getValue returns "" when the line has no '=', so init is then false.
			String initCode = getValue(lines[5]);
			if (initCode.equals("10")) {
				wifiDevice.setInit(true);
			} else {
				wifiDevice.setInit(false);
			}
			String mac = getValue(lines[6]);
			wifiDevice.setMac(mac);
		}
		if (lines != null && lines.length >= 8) {
			wifiDevice.random = lines[7];
		}
		return wifiDevice;
	}

	private String getUrl(String sourceUrl) {
		int index = sourceUrl.indexOf("=");
		sourceUrl = sourceUrl.substring(index + 1, sourceUrl.length());
		return sourceUrl;
	}

	/**
	 * Example: "k=v=w" gives "v"; a string without '=' gives "".
	 */
	private String getValue(String source) {
		String des = "";
		if (source.contains("=")) {
			String[] vers = source.split("=", -1);
			des = vers[1];
		}
		return des;
	}

}
