/*
 * Shows a purchase screen for one of four price tiers passed in the PAY_AMOUNT extra, sends a JSON
 * payment request to the server on a background task, and hands the server's reply to an activity
 * started for a result. The result handler adds high-score cards or unlocks the mode in the
 * "UserSharedPreferences" store, which the back button and UpgradeActivity also read. If the
 * package com.unionpay.uppay is not installed, the user can download its installer through
 * DownloadManager, and a download-complete receiver opens the saved APK for installation. The pay
 * button's listener is removed while a request runs and put back in onActivityResult.
 */
package com.dradario.namemaster.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradario.namemaster.R;
import com.dradario.namemaster.util.DataHandle;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PaymentActivity extends Activity {

	/**
	 * Ties the result of the activity started in PaymentTask.onPostExecute back to
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_PAYMENT = 114;
	/**
	 * Endpoint that receives the Gson-serialised PaymentRequest, built once from
	 * DataHandle.serverHost when the class loads.
	 */
	private static final String URL = DataHandle.serverHost + "/payment/pay.php";

	private Button btnPayment;
	/**
	 * Kept as a field so onActivityResult can reattach it after PaymentTask.onPreExecute clears
	 * it.
	 */
	private View.OnClickListener paymentClickListener;
	private CompleteReceiver completeReceiver;
	
	/**
	 * Price in the smallest currency unit from the PAY_AMOUNT extra, e.g. 600 is shown as ¥6.00;
	 * only 600, 1200, 1800 and 5000 have labels and rewards.
	 */
	private int pay_amount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
		
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        
        // Reacts to any download-complete broadcast by opening the fixed path
        // unionpay/securepayplugin.apk in public external storage as a package to install, the
        // same place downloadApk saves to.
        BroadcastReceiver receiver  = new BroadcastReceiver() {
        	
            @Override
            public void onReceive(Context context, Intent intent) {
            	
            	File apkFile = Environment.getExternalStoragePublicDirectory("unionpay");
        	    apkFile = new File(apkFile.getAbsolutePath() + File.separator + "securepayplugin.apk");
        	    Intent intent2 = new Intent();
        	    intent2.setAction(Intent.ACTION_VIEW);
        	    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	    intent2.addCategory(Intent.CATEGORY_DEFAULT);

        	    Uri uri = Uri.fromFile(apkFile);
        	    intent2.setDataAndType(uri, "application/vnd.android.package-archive");
        	    startActivity(intent2);
            }
            
        };
        
        this.registerReceiver(receiver, filter);
        // Created here so downloadApk can store the saved APK path in it.
        this.completeReceiver = new CompleteReceiver();

		Button btnBack = (Button) this.findViewById(R.id.button6);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		
				SharedPreferences mSharedPreferences = getSharedPreferences("UserSharedPreferences",
						Context.MODE_PRIVATE);
				boolean highpointMode = mSharedPreferences.getBoolean("UNLOCK_HIGHPOINT_MODE", false);
				// Result code 200 tells the caller the mode is unlocked; UpgradeActivity checks
				// for exactly 200 to show its unlocked label.
				if(highpointMode){
					setResult(200);
				}
				
				finish();
			}

		});

		btnPayment = (Button) findViewById(R.id.button8);

		Intent intent = this.getIntent();
		// Defaults to 0 when the extra is missing, which matches no case below, so both text views
		// keep whatever the layout set.
		this.pay_amount = intent.getIntExtra("PAY_AMOUNT", 0);

		TextView textPayItem = (TextView) findViewById(R.id.textView46);
		TextView textPayAmount = (TextView) findViewById(R.id.textView47);

		switch (this.pay_amount) {
		case 600:
			textPayItem.setText("高分卡 x10");
			textPayAmount.setText("¥6.00");
			break;
		case 1200:
			textPayItem.setText("高分卡 x25");
			textPayAmount.setText("¥12.00");
			break;
		case 1800:
			textPayItem.setText("高分卡 x45");
			textPayAmount.setText("¥18.00");
			break;
		case 5000:
			textPayItem.setText("解锁高分模式");
			textPayAmount.setText("¥50.00");
			break;
		}

		paymentClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The plugin check comes before any server call; without the plugin the user is
				// asked whether to download its installer.
				if (PaymentActivity.this.uppayAvailable()) {

					PaymentTask task = new PaymentTask();
					// Gson turns this into a JSON object with the keys channel and amount, e.g.
					// {"channel":"upmp","amount":600}.
					PaymentRequest pr = new PaymentRequest("upmp",
							PaymentActivity.this.pay_amount);
					task.execute(pr);
				} else {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(PaymentActivity.this);
					builder.setTitle("提示");
					builder.setMessage("尚未安装银联手机支付插件，是否马上安装？");
					
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							downloadApk();
						}
					});
					
					builder.setNegativeButton("取消", null);
					builder.create().show();

				}
			}

		};

		btnPayment.setOnClickListener(paymentClickListener);

	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Puts back the pay button's handling cleared by PaymentTask.onPreExecute, whatever result
		// arrives.
		btnPayment.setOnClickListener(paymentClickListener);
		
		if (REQUEST_CODE_PAYMENT == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				
				// pay_result is compared case-insensitively to success, invalid and cancel; any
				// other value is shown together with error_msg and extra_msg.
				String result = data.getExtras().getString("pay_result");
				
				SharedPreferences mSharedPreferences = getSharedPreferences("UserSharedPreferences",
						Context.MODE_PRIVATE);
		        SharedPreferences.Editor editor = mSharedPreferences.edit();
		        // The current count defaults to 0; e.g. with 5 stored, the 1200 tier writes 30.
		        int cardAmount = mSharedPreferences.getInt("HIGHPOINT_CARD_AMOUNT", 0);
				
				if ("success".equalsIgnoreCase(result)) {
					String message = "";
					
					switch (this.pay_amount) {
					case 600:
						message = "您获得了10张高分卡";
						editor.putInt("HIGHPOINT_CARD_AMOUNT", cardAmount + 10);
						break;
					case 1200:
						message = "您获得了25张高分卡";
						editor.putInt("HIGHPOINT_CARD_AMOUNT", cardAmount + 25);
						break;
					case 1800:
						message = "您获得了45张高分卡";
						editor.putInt("HIGHPOINT_CARD_AMOUNT", cardAmount + 45);
						break;
					case 5000:
						message = "您成功解锁了高分模式";
						editor.putBoolean("UNLOCK_HIGHPOINT_MODE", true);
						break;
					}

					showMsg("支付成功", message, "");
					
					// Written asynchronously with apply, and only on success; other outcomes leave
					// the store unchanged.
					editor.apply();
					
				} else if ("invalid".equalsIgnoreCase(result)) {
										
					showMsg("未安装银联手机支付插件", "", "");
					

				} else if ("cancel".equalsIgnoreCase(result)) {
					
					showMsg("交易已经取消", "", "");
				
				} else {
					
					// Both are passed to showMsg, which reads their length, so they must be
					// non-null here.
					String errorMsg = data.getExtras().getString("error_msg");
					String extraMsg = data.getExtras().getString("extra_msg");
					showMsg(result, errorMsg, extraMsg);
				}
								
			} else if(resultCode == Activity.RESULT_CANCELED){
				showMsg("交易已经取消", "", "");				
			}
		}
	}

	/**
	 * Saves the installer into the public "unionpay" directory when external storage is mounted;
	 * otherwise it opens the same address with an ACTION_VIEW intent.
	 */
	private void downloadApk() {
		DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
		
		String urlString = "http://mobile.unionpay.com/getclient?platform=android&type=securepayplugin";
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			boolean havePath = false;

			File storageFile = Environment.getExternalStoragePublicDirectory("unionpay");
			if (storageFile.exists() && storageFile.isDirectory()) {
				havePath = true;
			} else {
				// mkdirs returns false when the directory cannot be created, and then nothing is
				// downloaded.
				havePath = storageFile.mkdirs();
			}

			// have SDCard path
			if (havePath) {
				String path = storageFile.getAbsolutePath();

				// Records the target path before enqueuing so CompleteReceiver knows which file to
				// open.
				this.completeReceiver.save_path = path + "/securepayplugin.apk";

				storageFile = new File(path + "/securepayplugin.apk");
				// An existing file is removed first; if removal fails, the download is skipped.
				boolean deleteOk = true;
				if (storageFile.exists()) {
					deleteOk = storageFile.delete();
				}

				// can delete old pkg file
				if (deleteOk) {
					DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlString));
					// Same directory and file name as save_path above and the path opened by the
					// receiver in onCreate.
					request.setDestinationInExternalPublicDir("unionpay", "securepayplugin.apk");
					request.allowScanningByMediaScanner();
					request.setTitle("银联手机支付插件");
					request.setDescription("正在下载");
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					
					manager.enqueue(request);
				}
			}
		} else {
			Uri uri = Uri
					.parse("http://mobile.unionpay.com/getclient?platform=android&type=securepayplugin");
			Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(localIntent);
		}
	}

	/**
	 * Walks every installed package and stops at the first case-insensitive match on the name.
	 */
	private boolean uppayAvailable() {
		boolean result = false;

		PackageManager manager = this.getPackageManager();
		List<PackageInfo> pinfo = manager.getInstalledPackages(0);
		for (PackageInfo pInfo : pinfo) {
			if (pInfo.packageName.equalsIgnoreCase("com.unionpay.uppay")) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Joins the title and each non-empty message with newlines, e.g. ("A", "b", "") gives "A\nb";
	 * msg1 and msg2 must not be null because their length is read.
	 */
	public void showMsg(String title, String msg1, String msg2) {
		String str = title;
		if (msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (msg2.length() != 0) {
			str += "\n" + msg2;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", null);
		builder.create().show();
	}

	/**
	 * Blocking POST of a JSON body through a new OkHttpClient, so it must run off the main thread
	 * as PaymentTask does; returns the body text for a successful response, else throws
	 * IOException naming the response.
	 */
	private static String postJson(String url, String jsonStr) throws IOException {
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");

		RequestBody body = RequestBody.create(JSON, jsonStr);
		Request request = new Request.Builder().url(url).post(body).build();
		OkHttpClient client = new OkHttpClient();
		Response response = client.newCall(request).execute();
		if (response.isSuccessful()) {
			return response.body().string();
		} else {
			
			throw new IOException("Unexpected code " + response);
		}
	}

	/**
	 * Gson serialises the field names as the JSON keys of the request body.
	 */
	class PaymentRequest {
		String channel;
		int amount;

		public PaymentRequest(String channel, int amount) {
			this.channel = channel;
			this.amount = amount;
		}
	}

	/**
	 * Runs the request off the main thread: onPreExecute disables the button, doInBackground
	 * posts, and onPostExecute starts the payment activity with the reply.
	 */
	class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

		@Override
		protected void onPreExecute() {
			// Clearing the listener stops repeat taps from starting more requests while one is
			// running.
			PaymentActivity.this.btnPayment.setOnClickListener(null);
		}

		@Override
		protected String doInBackground(PaymentRequest... paymentRequests) {

			String data = null;

			PaymentRequest pr = paymentRequests[0];
			Gson gson = new Gson();
			String strJson = gson.toJson(pr);

			try {
				// Any failure, including a non-success HTTP status, is printed and leaves data
				// null.
				data = postJson(URL, strJson);
			} catch (Exception e) {

				e.printStackTrace();
			}

			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result means the request failed, so nothing is started and no message is
			// shown.
			if (null != result) {
				Log.d("charge", result);

				Intent intent = new Intent();
				String packageName = PaymentActivity.this.getPackageName();
				// The target class is named inside this app's own package, and the server reply is
				// passed unchanged as the charge extra.
				ComponentName componentName = new ComponentName(packageName, packageName
						+ ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", result);
				PaymentActivity.this.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
			}
		}
	}

	/**
	 * When it receives a broadcast, it opens the file named by save_path as an installable
	 * package; save_path starts empty and is set by downloadApk.
	 */
	class CompleteReceiver extends BroadcastReceiver {

		public String save_path;

		public CompleteReceiver() {
			this.save_path = "";
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			this.downComplete(this.save_path);
		}

		private void downComplete(String localUrl) {

			File apkFile = new File(localUrl);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_DEFAULT);

			Uri uri = Uri.fromFile(apkFile);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			PaymentActivity.this.startActivity(intent);
		}
	}

}
