/*
 * Home screen that lists saved basic-info records from NameDao inside a MultiStateView.
 * DataProcessTask loads the list off the main thread into the shared dataList field. It then shows
 * the list through a SimpleAdapter or switches to the empty state, whose add button, like btnAdd,
 * opens AddBasicinfoActivity for a result. A result code of 200 reloads the list. Tapping a row
 * copies that row's map into a BasicInfo and passes it to NameChoiceActivity, while btnUpgrade
 * opens UpgradeActivity.
 */
package com.dradario.namemaster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.dradario.namemaster.R;
import com.dradario.namemaster.dao.BasicInfo;
import com.dradario.namemaster.util.NameDao;
import com.kennyc.view.MultiStateView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class HomeActivity extends Activity {
	private NameDao nameDao;
	private MultiStateView mMultiStateView;
	private ListView listView;
	/**
	 * DataProcessTask.doInBackground writes this list, and onPostExecute and the row click handler
	 * read it. Row positions match list indexes because the adapter is built on this same list.
	 */
	private List<HashMap<String, Object>> dataList;
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);    
        setContentView(R.layout.main);
        
        // Initialisation runs asynchronously: success does nothing and failure only shows a long
        // toast, so the screen carries on either way.
        AlibabaSDK.asyncInit(this, new InitResultCallback() {
            @Override
            public void onSuccess() {
            }
            
            @Override
            public void onFailure(int code, String message) {
            	Toast.makeText(HomeActivity.this, "初始化异常", Toast.LENGTH_LONG).show();
            }
        });   
        
        MobclickAgent.updateOnlineConfig(this);
        
        nameDao = NameDao.getInstance(this);
       
        mMultiStateView = (MultiStateView)this.findViewById(R.id.multiStateView);
        // The add handler is wired only when the library returns a view for the empty state.
        View retryView = mMultiStateView.getView(MultiStateView.VIEW_STATE_EMPTY);
        if (retryView != null) {
            View retry = retryView.findViewById(R.id.addProfile);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();  
	        		intent.setClass(HomeActivity.this, AddBasicinfoActivity.class); 
	        		// onActivityResult reloads on resultCode 200 whatever the request code is, so
	        		// 99 only labels the request.
	        		startActivityForResult(intent,99);
                }
            });
        }
        
        Button btnUpgrade = (Button)this.findViewById(R.id.button6);
        btnUpgrade.setOnClickListener(new View.OnClickListener(){
 
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();  
        		intent.setClass(HomeActivity.this, UpgradeActivity.class); 
        		startActivity(intent);
			}
        	
        });
        
        Button btnAdd = (Button)this.findViewById(R.id.button7);
        btnAdd.setOnClickListener(new View.OnClickListener(){
 
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();  
        		intent.setClass(HomeActivity.this, AddBasicinfoActivity.class); 
        		startActivityForResult(intent,99);
			}
        	
        });
        
        listView = (ListView)mMultiStateView.findViewById(R.id.myListView);
        
        // The first load runs here. listView is looked up before it because onPostExecute sets the
        // list's adapter.
        DataProcessTask updateTextTask = new DataProcessTask(this);
		updateTextTask.execute();
		
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            //点击某一个列表项，跳转到取名页面。
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Each row map must hold every key read below, with gender and name_type in
            	// integer form, since a missing key or a non-number throws here.
            	HashMap<String, Object> basicInfoMap = dataList.get(position);
            	
            	BasicInfo basicInfo = new BasicInfo();
            	
            	basicInfo.setBirthDay(basicInfoMap.get("birth_day").toString());
            	basicInfo.setBirthDayChinese(basicInfoMap.get("birth_day_chinese").toString());
            	basicInfo.setConstellation(basicInfoMap.get("constellation").toString());
            	basicInfo.setGender(Integer.parseInt(basicInfoMap.get("gender").toString()));
            	basicInfo.setNameType(Integer.parseInt(basicInfoMap.get("name_type").toString()));
            	basicInfo.setXingBihua(basicInfoMap.get("xing_bihua_kang").toString());
            	basicInfo.setXingWuxing(basicInfoMap.get("xing_wuxing").toString());
            	basicInfo.setXingYinjie(basicInfoMap.get("xing_yinjie").toString());
            	basicInfo.setXingPinyin(basicInfoMap.get("xing_pinyin").toString());
            	basicInfo.setXingChar(basicInfoMap.get("xing_char").toString());
            	basicInfo.setXiWuxing(basicInfoMap.get("xi_wuxing").toString());
            	basicInfo.setZodiac(basicInfoMap.get("zodiac").toString());
            	
                Intent intent = new Intent();  
        		intent.setClass(HomeActivity.this, NameChoiceActivity.class); 
        		// BasicInfo travels as a Serializable extra, and NameChoiceActivity reads it back
        		// with getSerializableExtra.
        		intent.putExtra("basicInfo", basicInfo);
        		startActivity(intent);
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
	
	@Override
    protected void onActivityResult(int requestCode,
           int resultCode, Intent data) {
           super.onActivityResult(requestCode, resultCode, data);
           //requestCode 请求代码
           //resultCode 结果 代码
        if(200==resultCode){
        	DataProcessTask updateTextTask = new DataProcessTask(this);
    		updateTextTask.execute();
        } 
     }
	
	/**
	 * A new instance is made for every load, since an AsyncTask runs only once. It fills the
	 * activity's dataList on a background thread and touches views only in onPreExecute and
	 * onPostExecute, which run on the main thread.
	 */
	class DataProcessTask extends AsyncTask<Void, Integer, Integer> {
		private Context context;
		
		DataProcessTask(Context context){
			this.context = context;
		}
		
		@Override
		protected void onPreExecute() {
			mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			dataList = nameDao.basicInfoList();
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer integer) {	
			// An empty list switches to the empty state, whose add button lets the user create the
			// first record.
			if (dataList.size() > 0) {
				// Only the "xing" and "desc" values are shown; each binds by array position to one
				// of the two text views in the cell.
				SimpleAdapter mAdapter = new SimpleAdapter(context,
						dataList,//需要绑定的数据
						R.layout.basic_info_cell,//每一行的布局
						//动态数组中的数据源的键对应到定义布局的View中
						new String[] {"xing", "desc"},//数据源
						new int[] {R.id.textView2,R.id.textView3}//与上面意义对应
						);
				listView.setAdapter(mAdapter);
		        
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			} else {
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
			}
		}
	}
}
