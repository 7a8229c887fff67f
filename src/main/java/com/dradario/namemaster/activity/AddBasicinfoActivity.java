/*
 * Collects a surname, a birth date and time, a gender and a name type, and saves them as a
 * basic-info record through NameDao. The birthday field is not typed into: a click or a focus
 * change opens DateTimePickerDialog, which is seeded with the field's current text and writes the
 * chosen value back into it. Save checks its inputs in order (surname length, surname lookup, a
 * non-empty birthday, then the date parse) and shows the first error as a toast. Otherwise it
 * returns result code 200, which HomeActivity checks before reloading its list.
 */
package com.dradario.namemaster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dradario.namemaster.R;
import com.dradario.namemaster.util.NameDao;
import com.dradario.namemaster.view.DateTimePickerDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class AddBasicinfoActivity extends Activity {
	private EditText textXing;
	private EditText textBirthday;
	/**
	 * 1 for btnMale and 2 for btnFemale; the shared click listener sets it, and onCreate starts it
	 * at 1.
	 */
	private int gender;
	/**
	 * 0 for btnSingle and 1 for btnMulti; onCreate starts it at 1.
	 */
	private int nameType;
	
	private NameDao nameDao;
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.add_basic_info);
        
        nameDao = NameDao.getInstance(this);
        
        gender = 1;
        nameType = 1;
        
		textXing = (EditText)findViewById(R.id.editText);
        textBirthday = (EditText)findViewById(R.id.editText2);
        // TYPE_NULL keeps the soft keyboard from editing the field, so its text comes from the
        // picker.
        textBirthday.setInputType(InputType.TYPE_NULL);
        textBirthday.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(v == textBirthday){
					DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(AddBasicinfoActivity.this,
							textBirthday.getText().toString());
					dateTimePicKDialog.dateTimePicKDialog(textBirthday);
	                }
			}
        	
        });
        
        // The first tap on an unfocused EditText gives it focus instead of a click, so this
        // listener makes that tap open the picker too.
        textBirthday.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(AddBasicinfoActivity.this,
							textBirthday.getText().toString());
					dateTimePicKDialog.dateTimePicKDialog(textBirthday);
                }
			}
        	
        });
        
        final Button btnMale = (Button)findViewById(R.id.button2);
        final Button btnFemale = (Button)findViewById(R.id.button3);
        final Button btnSingle = (Button)findViewById(R.id.button4);
        final Button btnMulti = (Button)findViewById(R.id.button5);
        final ImageView flag01 = (ImageView)findViewById(R.id.imageView11);
        final ImageView flag02 = (ImageView)findViewById(R.id.imageView12);
        final ImageView flag03 = (ImageView)findViewById(R.id.imageView14);
        final ImageView flag04 = (ImageView)findViewById(R.id.imageView15);
        
        // One listener serves all four buttons and tells them apart by identity. Gender and name
        // type are separate pairs, so a gender tap leaves the name-type marks untouched, and the
        // other way round.
        View.OnClickListener genderListener = new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
        		if (v == btnMale) {
        			flag01.setVisibility(View.VISIBLE);
        			flag02.setVisibility(View.GONE);
        			gender = 1;
        		} else if (v == btnFemale) {
        			flag01.setVisibility(View.GONE);
        			flag02.setVisibility(View.VISIBLE);
        			gender = 2;
        		} else if (v == btnSingle) {
        			flag03.setVisibility(View.VISIBLE);
        			flag04.setVisibility(View.GONE);
        			nameType = 0;
        		} else if (v == btnMulti) {
        			flag03.setVisibility(View.GONE);
        			flag04.setVisibility(View.VISIBLE);
        			nameType = 1;
        		}
			}
        };
        btnMale.setOnClickListener(genderListener);
        btnFemale.setOnClickListener(genderListener);
        btnSingle.setOnClickListener(genderListener);
        btnMulti.setOnClickListener(genderListener);
        
        Button btnBack = (Button)findViewById(R.id.button6);
        btnBack.setOnClickListener(new View.OnClickListener(){
 
			@Override
			public void onClick(View v) {
				AddBasicinfoActivity.this.finish();
			}
        	
        });
        
        Button btnSave = (Button)findViewById(R.id.button7);
        btnSave.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String errMsg = "";
				String xing = textXing.getText().toString();
				// A surname must be one or two characters long; for example, a two-character
				// surname passes and a three-character one fails.
				if (xing.equals("") || xing.length() > 2) {
					errMsg = "姓氏输入错误";
				} else {
					// A null result counts as a failed lookup; otherwise only its first entry is
					// passed to addBasicInfo.
					List<HashMap> xingInfo = nameDao.xingDetail(xing);
					if (xingInfo == null) {
						errMsg = "获取姓氏数据失败";
					} else {
						String birthday = textBirthday.getText().toString();
						if ("".equals(birthday))
							errMsg = "请输入出生日期";
						else {
							// The text is parsed with this pattern in GMT+8, so a time of 14时30分
							// becomes 06:30 UTC. Text that does not fit the pattern raises
							// ParseException, which leads to the save error.
							DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
							Date birthdayDate;
							try {
								birthdayDate = dateFormat.parse(birthday);
								nameDao.addBasicInfo(xingInfo.get(0), gender, nameType, birthdayDate);
							} catch (ParseException e) {
								errMsg = "添加基本资料失败";
							}
						}
					}
				}
				
				// An empty errMsg is the only sign of success, so every failing branch above must
				// set a non-empty message.
				if (!"".equals(errMsg))
				{
					Toast.makeText(AddBasicinfoActivity.this, errMsg, Toast.LENGTH_SHORT).show();
				}
				else
				{
					// 设置返回值
			        setResult(200);
			        // 关闭页面
			        finish();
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
