/*
 * Shows four purchase tiers as images with an HTML explanation of the high-score mode, and opens a
 * store item page for the chosen tier through the Alibaba TradeService. A click stores the tier
 * price in pay_amount; showItemDetailPage then reads it to pick the item id, and the success
 * callback reads it again to grant cards or unlock the mode under the same "UserSharedPreferences"
 * keys PaymentActivity writes. Once the mode is unlocked, tier clicks only show a toast. A
 * separate button opens ActivationActivity.
 */
package com.dradario.namemaster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.dradario.namemaster.R;
import com.umeng.analytics.MobclickAgent;

public class UpgradeActivity extends Activity {

	private ImageView payItem01;
	private ImageView payItem02;
	private ImageView payItem03;
	private ImageView payItem04;

	/**
	 * Price of the last clicked tier, 0 until a click; shared by the click listener,
	 * showItemDetailPage and the success callback.
	 */
	private int pay_amount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade);
		this.pay_amount = 0;
		
		TextView textDescription = (TextView) this.findViewById(R.id.textView43);
		
		String desc =
		"<b>什么是高分模式？高分卡有何用途?</b>\n" +
		"\t<p>高分模式是指软件所生成的名字综合评分均在80分以上，相比普通模式80分以下的名字更适合用于宝宝起名；" +
		"高分卡可在未解锁高分模式的情况下获取综合评分在80分以上的名字。" +
		"每张卡片可以获取一次，获取的名字根据不同的命局，数量会有所不同，一般情况下不少于40个/每次。</p>\n" +
		
		"<b>综合评分是如何计算的？</b>\n" +
		"\t<p>综合评分主要从四个方面来评判：1、八字五行；2、文化印象；3、三才配置；4、五格数理；" +
		"其中传统命理的八字五行所占比分权重最大。相比其他软件仅以五格数理作为唯一评断标准,综合评分更加全面、准确。</p>\n" +
		
		"<b>软件最多能提供多少个名字？</b>\n" +
		"\t<p>常用汉字大概3～4千个，其中适用于起名的汉字在2千个以内。我们挑选了其中约1400多个音、形、意佳的汉字用作起名用字。" +
		"因此理论上最多能提供近20万个名字以供选择。排除谐音、同音等条件，大概有16～18万。</p>\n";
		
		// Html.fromHtml renders the b and p tags, while the \n and \t characters count as plain
		// whitespace in HTML, so line breaks come from the tags.
		textDescription.setText(Html.fromHtml(desc));
		
		SharedPreferences mSharedPreferences = getSharedPreferences("UserSharedPreferences",
				Context.MODE_PRIVATE);
		// Read once here and captured by the click listener, so a later unlock only changes click
		// behaviour once the activity is created again.
		final boolean highpointMode = mSharedPreferences.getBoolean("UNLOCK_HIGHPOINT_MODE", false);
		
		TextView textUnlocked = (TextView) this.findViewById(R.id.textView50);
		if(highpointMode){
			textUnlocked.setVisibility(View.VISIBLE);
		} else {
			textUnlocked.setVisibility(View.GONE);
		}
		
		payItem01 = (ImageView) this.findViewById(R.id.imageView3);
		payItem02 = (ImageView) this.findViewById(R.id.imageView4);
		payItem03 = (ImageView) this.findViewById(R.id.imageView5);
		payItem04 = (ImageView) this.findViewById(R.id.imageView6);

		View.OnClickListener paymentClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each image sets a price matching the PaymentActivity tiers; any other view
				// leaves pay_amount unchanged.
				if (v == payItem01) {
					pay_amount = 600;
				} else if (v == payItem02) {
					pay_amount = 1200;
				} else if (v == payItem03) {
					pay_amount = 1800;
				} else if (v == payItem04) {
					pay_amount = 5000;
				}
				
				if(highpointMode){
					Toast.makeText(UpgradeActivity.this, "您已解锁高分模式！", Toast.LENGTH_SHORT).show();
				} else {
					
					showItemDetailPage();
				}

			}

		};

		payItem01.setOnClickListener(paymentClickListener);
		payItem02.setOnClickListener(paymentClickListener);
		payItem03.setOnClickListener(paymentClickListener);
		payItem04.setOnClickListener(paymentClickListener);

		Button btnBack = (Button) this.findViewById(R.id.button6);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		Button btnActivation = (Button) this.findViewById(R.id.button7);
		btnActivation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UpgradeActivity.this, ActivationActivity.class);
				UpgradeActivity.this.startActivity(intent);
			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 200 is the code PaymentActivity's back button sets when the mode is unlocked.
		if (200 == resultCode) {
			TextView textUnlocked = (TextView) this.findViewById(R.id.textView50);
			textUnlocked.setVisibility(View.VISIBLE);
		}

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

	/**
	 * Maps pay_amount to an item id, empty if no tier matches, shows that item's page, and handles
	 * the outcome in the callback.
	 */
	public void showItemDetailPage() {

		String pid = "";
		
		if(this.pay_amount == 600) {
			pid = "43304198738";
		} else if(this.pay_amount == 1200) {
			pid = "43282371925";
		} else if(this.pay_amount == 1800) {
			pid = "43354024909";
		} else if(this.pay_amount == 5000) {
			pid = "43304670093";
		}

		TradeService tradeService = AlibabaSDK
				.getService(TradeService.class);
		ItemDetailPage itemDetailPage = new ItemDetailPage(pid, null);

		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = "TAOKE_PID_PLACEHOLDER";

		tradeService.show(itemDetailPage, null,
				this, null, new TradeProcessCallback() {

					@Override
					public void onFailure(int code, String msg) {
						// Every failure code, including the user leaving the flow, gets the same
						// toast.
						Toast.makeText(UpgradeActivity.this, "您已退出了交易流程",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onPaySuccess(TradeResult tradeResult) {
						SharedPreferences mSharedPreferences = getSharedPreferences("UserSharedPreferences",
								Context.MODE_PRIVATE);
				        SharedPreferences.Editor editor = mSharedPreferences.edit();
				        // The count defaults to 0; e.g. with 10 stored, the 1800 tier writes 55.
				        int cardAmount = mSharedPreferences.getInt("HIGHPOINT_CARD_AMOUNT", 0);
				        
				        String message = "";
				        
				        switch (UpgradeActivity.this.pay_amount) {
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
						
						// apply writes asynchronously; the toast shows the message chosen above,
						// which is empty if pay_amount matched no tier.
						editor.apply();
				        Toast.makeText(UpgradeActivity.this, message, Toast.LENGTH_LONG).show();
					}
				});
	}
}
