/*
 * Shows a grid of generated names for the BasicInfo passed in the intent, and opens
 * NameDetailListActivity for a tapped name. loadNames picks a generation type from the preferences
 * that ActivationActivity writes. The type is 2 when UNLOCK_HIGHPOINT_MODE is set; otherwise it is
 * 1 if the user agrees to spend one stored HIGHPOINT_CARD_AMOUNT card, and 0 if not.
 * DataProcessTask then asks NameDao for 48 names of that type in the background and fills the
 * grid. It takes one card off the stored count only after a type-1 load has returned names. The
 * refresh button repeats the whole choice, including the card prompt.
 */
package com.dradario.namemaster.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.dradario.namemaster.R;
import com.dradario.namemaster.dao.BasicInfo;
import com.dradario.namemaster.dao.Name;
import com.dradario.namemaster.util.NameDao;
import com.dradario.namemaster.view.NameListAdapter;
import com.kennyc.view.MultiStateView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NameChoiceActivity extends Activity {
	private NameDao nameDao;
	private BasicInfo basicInfo;
	/**
	 * Public and static, so it outlives this instance. onCreate replaces it with a new list, and
	 * each load and each tap clears it.
	 */
	public static List<Name> selectedNameList;	
	private MultiStateView mMultiStateView;
	private GridView gridView;
	private List<Name> nameList;
	/**
	 * 0, 1 or 2 as chosen by loadNames. DataProcessTask reads it both to generate names and to
	 * decide whether to spend a card.
	 */
	private int generateType;
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.name_choice);
        
        Button btnBack = (Button)this.findViewById(R.id.button6);
        btnBack.setOnClickListener(new View.OnClickListener(){
 
			@Override
			public void onClick(View v) {
				NameChoiceActivity.this.finish();
			}
        	
        });
        
        Button btnRefresh = (Button)this.findViewById(R.id.button7);
        btnRefresh.setOnClickListener(new View.OnClickListener(){
 
			@Override
			public void onClick(View v) {
				loadNames();
			}
        	
        });
        
        mMultiStateView = (MultiStateView)this.findViewById(R.id.multiStateView);
  
		
		gridView = (GridView)mMultiStateView.findViewById(R.id.mygridView);  
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            //点击某一个姓名，跳转到姓名详情页面。
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	try {
	            	// Clearing first means the intent carries only the tapped name.
	            	selectedNameList.clear();
	            	
	            	Name name = nameList.get(position);
	       
	            	if (selectedNameList.contains(name))
	            		selectedNameList.remove(name);
	            	else
	            		selectedNameList.add(name);
	            	
	            	Intent intent = new Intent();  
	        		intent.setClass(NameChoiceActivity.this, NameDetailListActivity.class); 
	        		// The cast works because onCreate creates this list as an ArrayList.
	        		intent.putExtra("nameList", (Serializable) selectedNameList);
	        		startActivity(intent);
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
        });
         
		nameDao = NameDao.getInstance(this);
		Intent intent = getIntent(); 
		basicInfo = (BasicInfo)intent.getSerializableExtra("basicInfo");
		
		// Both lists must exist before loadNames runs, because the task clears selectedNameList
		// and the grid handler reads nameList.
		selectedNameList = new ArrayList<Name>();
		nameList = new ArrayList<Name>();
		
		generateType = 0;
		
        loadNames();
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
	
	private void loadNames() {
		SharedPreferences mSharedPreferences = getSharedPreferences("UserSharedPreferences", Activity.MODE_PRIVATE);
        boolean highpointMode = mSharedPreferences.getBoolean("UNLOCK_HIGHPOINT_MODE", false);
        // Unlocked mode takes priority over cards and never prompts for one or spends one.
        if (highpointMode) {
        	generateType = 2;
         	DataProcessTask updateTextTask = new DataProcessTask(this);
     		updateTextTask.execute();
        } else {
	        int cardAmount = mSharedPreferences.getInt("HIGHPOINT_CARD_AMOUNT", 0);
	        
	        // With, for example, 3 cards, the dialog offers to use one: confirming loads with type
	        // 1, and cancelling loads with type 0. The count is lowered later in onPostExecute,
	        // not here.
	        if (cardAmount > 0) {
	        	new AlertDialog.Builder(this)
		        .setTitle("提示")
		        .setMessage(String.format("您有%d张高分卡，是否使用一张获取高分姓名？", cardAmount))
		        .setPositiveButton("确定", new DialogInterface.OnClickListener(){
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	generateType = 1;
		            	DataProcessTask updateTextTask = new DataProcessTask(NameChoiceActivity.this);
		        		updateTextTask.execute();
		            }
		        })
		        .setNegativeButton("取消", new DialogInterface.OnClickListener(){
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	generateType = 0;
		            	DataProcessTask updateTextTask = new DataProcessTask(NameChoiceActivity.this);
		        		updateTextTask.execute();
		            }
		        }).show();
	        } else {
	        	generateType = 0;
        		DataProcessTask updateTextTask = new DataProcessTask(this);
        		updateTextTask.execute();
	        }
        }
	}
	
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
			// Cleared so that a selection made on the previous grid does not carry over into the
			// new one.
			selectedNameList.clear();
			
			try {
				// 48 is the number of names requested. Any exception becomes a null list, which
				// onPostExecute shows as the error state.
				nameList = nameDao.generate(basicInfo, 48, generateType);
			} catch (Exception e) {
				e.printStackTrace();
				nameList = null;
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer integer) {	
			if (nameList != null && nameList.size() > 0) {
				NameListAdapter adapter = new NameListAdapter(context, nameList);
				gridView.setAdapter(adapter);
			
				// A card is spent only when type 1 produced a non-empty list, so a failed
				// generation keeps it; for example, 3 stored cards become 2. The count is read
				// again here rather than taken from the prompt.
				if (generateType == 1) {
	                SharedPreferences mSharedPreferences = getSharedPreferences("UserSharedPreferences", Activity.MODE_PRIVATE);  
		         	SharedPreferences.Editor editor = mSharedPreferences.edit();
		         	
		         	editor.putInt("HIGHPOINT_CARD_AMOUNT", mSharedPreferences.getInt("HIGHPOINT_CARD_AMOUNT", 0) - 1);
		         	
		         	editor.apply();
		        }
			
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			}
			else
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
		}
	}
}
