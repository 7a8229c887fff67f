/*
 * Lets the user redeem a code. The typed code is posted with a fixed uuid of "android" to the
 * activation endpoint through DataHandle, and the JSON reply is shown in textResult. When the
 * reply's status is "success", its type decides what is stored in the private
 * "UserSharedPreferences" file: type 1 adds the returned amount to HIGHPOINT_CARD_AMOUNT, and type
 * 2 sets UNLOCK_HIGHPOINT_MODE. NameChoiceActivity reads both keys to decide how names are
 * generated. Resume and pause are passed on to the analytics agent.
 */
package com.dradario.namemaster.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradario.namemaster.R;
import com.dradario.namemaster.util.DataHandle;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationActivity extends Activity {
	private ProgressDialog progressDialog;
	private TextView textResult;
	private EditText textCode;
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation);
        
        // The user cannot cancel this dialog, and both response callbacks dismiss it only if it is
        // showing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提示");
    	progressDialog.setMessage("正在验证，请稍候..");
    	progressDialog.setCancelable(false);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
 
        textCode = (EditText)findViewById(R.id.editText3);
        textResult = (TextView)findViewById(R.id.textView44);
        Button btnBack = (Button)findViewById(R.id.button6);
        btnBack.setOnClickListener(new View.OnClickListener(){
 
			@Override
			public void onClick(View v) {
				finish();
			}
        	
        });

        Button btnActivation = (Button)findViewById(R.id.button);
        btnActivation.setOnClickListener(new View.OnClickListener(){
 
			@Override
			public void onClick(View v) {
				String code = textCode.getText().toString();
        		// An empty field sends nothing and only shows a toast; any other text, including
        		// plain spaces, is posted unchanged.
        		if (code.length() > 0) {
        			RequestParams params = new RequestParams();
	        		params.add("uuid", "android"); 
	        		params.add("code", code);
	        		
	        		DataHandle.post("/service/namemaster_api.php?mod=user&code=active",params,new JsonHttpResponseHandler() {
	                	@Override
	                    public void onSuccess(int statusCode, Header[] headers, JSONObject resultObj) {
	                		// The dialog is dismissed before parsing, so a JSONException below
	                		// cannot leave it on screen.
	                		if (progressDialog.isShowing())
	                			progressDialog.dismiss();
	                		
	                		try {
		                		if (resultObj != null) {
		                			// A missing status, message, type or amount key throws a
		                			// JSONException, which is caught below and only printed;
		                			// nothing is stored in that case, because apply() comes last.
		                			if ("success".equals(resultObj.getString("status"))) {
		                				textResult.setText(resultObj.getString("message"));
		                				
		                				SharedPreferences mSharedPreferences = getSharedPreferences("UserSharedPreferences", Activity.MODE_PRIVATE);  
					         			SharedPreferences.Editor editor = mSharedPreferences.edit();
					         			// Cards add up: with 2 stored and an amount of 3 in the
					         			// reply, 5 is written. Any other type value stores
					         			// nothing, though apply() still runs.
					         			if (resultObj.getInt("type") == 1) {
					         				int cardAmount = mSharedPreferences.getInt("HIGHPOINT_CARD_AMOUNT", 0);
					         				editor.putInt("HIGHPOINT_CARD_AMOUNT", resultObj.getInt("amount") + cardAmount);
	     		
					         			} else if (resultObj.getInt("type") == 2) {
				         					editor.putBoolean("UNLOCK_HIGHPOINT_MODE", true);
					         			}
					         			
					         			editor.apply();
		                			}
		                			else
		                				textResult.setText(resultObj.getString("error_msg"));
								}
	                		} catch (JSONException e) {
								e.printStackTrace();
							}
	                	}
	                	
	                	@Override
	                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						
	                		if (progressDialog.isShowing())
	                			progressDialog.dismiss();
	                		
	                		textResult.setText("兑换失败");
	                	}

	                	@Override
	                	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
	                		// The JSON error body is ignored, and delegating to the string
	                		// overload gives both kinds of failure the same dismissal and message.
	                		onFailure(statusCode, headers, (String) null, throwable);
	                	}
	                });
        		}
        		 else
  	        	{
  	        		Toast.makeText(ActivationActivity.this, "请输入兑换码", Toast.LENGTH_SHORT).show();
  	        	}
			}
        	
        });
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
}
