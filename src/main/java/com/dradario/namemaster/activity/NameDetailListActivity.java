/*
 * Builds a detail list for the names passed in the intent extra "nameList". onCreate reads that
 * list and gets the NameDao instance, then starts DataProcessTask. The task turns each Name entry
 * into a map of display strings (character and pinyin slots, character meanings, tones,
 * five-element text, sancai text and a wuge rating) and fills dataList. onPostExecute hands
 * dataList to HtmlAdapter. A banner ad is built only when the first entry's composite score is
 * below 80, and the lifecycle methods pass pause, resume and destroy on to it.
 */
package com.dradario.namemaster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dradario.namemaster.R;
import com.dradario.namemaster.dao.Name;
import com.dradario.namemaster.util.NameDao;
import com.dradario.namemaster.view.HtmlAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kennyc.view.MultiStateView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NameDetailListActivity extends Activity {
	
	private ListView listView;
	/**
	 * One map per displayed row, keyed by slot names such as "char01" or "ziyi". It is filled in
	 * doInBackground and read only in onPostExecute, after the background work has finished.
	 */
	private List<HashMap<String, Object>> dataList;
	/**
	 * Raw list from the intent extra. Entries that are not Name objects are skipped by the task,
	 * so they add no row.
	 */
	private List nameList;
	private NameDao nameDao;
	private MultiStateView mMultiStateView;
	/**
	 * Stays null unless the first name scores below 80, which is why every lifecycle method checks
	 * it before use.
	 */
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.name_detail_list);

		Button btnBack = (Button) findViewById(R.id.button6);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button btnUpgrade = (Button) findViewById(R.id.button7);
		btnUpgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NameDetailListActivity.this,
						UpgradeActivity.class);
				startActivity(intent);
			}
		});

		// Must be set before the task starts, because doInBackground calls charDescription and
		// sancaiDescript on it.
		nameDao = NameDao
				.getInstance(NameDetailListActivity.this);

		mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
		listView = (ListView) mMultiStateView.findViewById(R.id.listView2);
		dataList = new ArrayList<HashMap<String, Object>>();
		// The extra must be present and non-empty. A null list makes the get(0) call throw
		// NullPointerException, and an empty list makes it throw IndexOutOfBoundsException.
		nameList = (List) getIntent().getSerializableExtra("nameList");
		Object obj = nameList.get(0);
		// Only the first entry decides whether an ad is shown. For example, a first score of 79
		// creates the banner and a score of 80 does not, whatever the later entries score.
		if (obj instanceof Name) {
			Name name = (Name) obj;
			if (name.getCompositeScore() < 80) {
				adView = new AdView(NameDetailListActivity.this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// The banner becomes a list header only once an ad has actually loaded, so
						// no empty banner space appears when loading fails. A refreshed banner
						// loads again but is added once; before Android 4.4 a header can be
						// added only while no adapter is set.
						if (listView.getHeaderViewsCount() == 0) {
							ListAdapter adapter = listView.getAdapter();
							listView.setAdapter(null);
							listView.addHeaderView(adView);
							listView.setAdapter(adapter);
						}
					}
				});
			}
		}

		DataProcessTask updateTextTask = new DataProcessTask(
				NameDetailListActivity.this);
		// The inner task reads nameList, nameDao and dataList straight from this activity, so they
		// must all be assigned before execute is called.
		updateTextTask.execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Resumes the banner after the activity resumes, mirroring onPause, which pauses it before
		// super.onPause.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	class DataProcessTask extends AsyncTask<Void, Integer, Integer> {
		private Context context;

		DataProcessTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// The loading state stays on screen until onPostExecute switches to either the content
			// state or the empty state.
			mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Collects the given-name characters into a set, so a character shared by several
			// names is looked up only once. An empty second character, as in a one-character given
			// name, is left out.
			Set<String> charsSet = new HashSet<String>();
			for (Object obj : nameList) {
				if (obj instanceof Name) {
					Name name = (Name) obj;
					charsSet.add(name.getMing1Char());
					if (!"".equals(name.getMing2Char()))
						charsSet.add(name.getMing2Char());
				}
			}
			// A single batch lookup that serves all rows. The ziyi text below reads from this map
			// for each character.
			HashMap<String, String> charDescriptMap = nameDao.charDescription(charsSet);

			for (Object obj : nameList) {
				if (obj instanceof Name) {
					Name name = (Name) obj;
					HashMap<String, Object> nameMap = new HashMap<String, Object>();
					// A two-character surname fills all four slots. The surname pinyin is split on
					// spaces and needs at least two parts, otherwise reading xingPinyin[1] throws.
					// A one-character surname shifts the given name left into slots 02 and 03 and
					// leaves slot 04 empty.
					if (name.getXingChar().length() > 1) {
						String[] xingPinyin = name.getXingPinyin().split(" ");
						nameMap.put("pinyin01", xingPinyin[0]);
						nameMap.put("pinyin02", xingPinyin[1]);
						nameMap.put("pinyin03", name.getMing1Pinyin());
						nameMap.put("pinyin04", name.getMing2Pinyin());
						nameMap.put("char01", name.getXingChar().substring(0, 1));
						nameMap.put("char02", name.getXingChar().substring(1, 2));
						nameMap.put("char03", name.getMing1Char());
						nameMap.put("char04", name.getMing2Char());
					} else {
						nameMap.put("pinyin01", name.getXingPinyin());
						nameMap.put("pinyin02", name.getMing1Pinyin());
						nameMap.put("pinyin03", name.getMing2Pinyin());
						nameMap.put("pinyin04", "");
						nameMap.put("char01", name.getXingChar());
						nameMap.put("char02", name.getMing1Char());
						nameMap.put("char03", name.getMing2Char());
						nameMap.put("char04", "");
					}
					// The raw composite score, stored as a number rather than text, is the same
					// value that onCreate compares with 80 for the first entry.
					nameMap.put("point", name.getCompositeScore());

					// 字义
					// A character with no entry in the description map is formatted as the text
					// "null".
					String str = String.format(
							"<font color='#017ed7'>%s：</font> %s", name.getMing1Char(), charDescriptMap.get(name.getMing1Char()));
					if (!"".equals(name.getMing2Char()))
						str += String.format(
								"<font color='#017ed7'>%s：</font> %s", name.getMing2Char(), charDescriptMap.get(name.getMing2Char()));
					nameMap.put("ziyi", str);

					// 音律
					if (name.getXingChar().length() > 1) {
						// The surname's yinjie is split on spaces so that each surname character
						// gets its own tone name. With two surname characters, the output lists
						// three or four tones depending on the given name.
						String[] xingYinjies = name.getXingYinjie().split(" ");
						if (!"".equals(name.getMing2Char()))
							str = String.format("<font color='#017ed7'>%s%s%s</font>声调为%s、%s、%s、%s，音律优美，朗朗上口。", 
									name.getXingChar(), name.getMing1Char(), name.getMing2Char(), 
									yinlvStr(xingYinjies[0]), yinlvStr(xingYinjies[1]), yinlvStr(name.getMing1Yinjie()), yinlvStr(name.getMing2Yinjie()));
						else
							str = String.format("<font color='#017ed7'>%s%s</font>声调为%s、%s、%s，音律优美，朗朗上口。", 
									name.getXingChar(), name.getMing1Char(), yinlvStr(xingYinjies[0]), yinlvStr(xingYinjies[1]), yinlvStr(name.getMing1Yinjie()));
					} else {
						if (!"".equals(name.getMing2Char()))
							str = String.format("<font color='#017ed7'>%s%s%s</font>声调为%s、%s、%s，音律优美，朗朗上口。", 
									name.getXingChar(), name.getMing1Char(), name.getMing2Char(), yinlvStr(name.getXingYinjie()), yinlvStr(name.getMing1Yinjie()), yinlvStr(name.getMing2Yinjie()));
						else
							str = String.format("<font color='#017ed7'>%s%s</font>声调为%s、%s，音律优美，朗朗上口。", 
									name.getXingChar(), name.getMing1Char(), yinlvStr(name.getXingYinjie()), yinlvStr(name.getMing1Yinjie()));

					}
					nameMap.put("yinlv", str);

					// 五行
					str = String.format("<font color='#017ed7'>%s</font>字的主五行为%s，%s",
							name.getMing1Char(), name.getMing1Wuxing(), useful(name.getMing1Wuxing(), name.getXiWuxing()));
					if (!"".equals(name.getMing2Char()))
						str += String.format("<font color='#017ed7'>%s</font>字的主五行为%s，%s",
								name.getMing2Char(), name.getMing2Wuxing(), useful(name.getMing2Wuxing(), name.getXiWuxing()));
					// The pair analysis needs two elements. When there is no second character, the
					// first character's element is doubled, so "木" becomes the key "木木", and the
					// label repeats the first character.
					if (!"".equals(name.getMing2Char()))
						str += String
								.format("%s%s为%s",
										name.getMing1Char(),
										name.getMing2Char(),
										analyse(name.getMing1Wuxing()
												+ name.getMing2Wuxing()));
					else
						str += String.format("%s%s为%s", name.getMing1Char(),
								name.getMing1Char(),
								analyse(name.getMing1Wuxing()
										+ name.getMing1Wuxing()));
					nameMap.put("wuxingDescript", str);

					// 三才
					nameMap.put(
							"sancaiDescript",
							nameDao.sancaiDescript(name.getSancai())
									.replaceAll("木", "<font color='#688c2c'>木</font>")
									.replaceAll("火", "<font color='#f74807'>火</font>")
									.replaceAll("土", "<font color='#995629'>土</font>")
									.replaceAll("金", "<font color='#b8c1bc'>金</font>")
									.replaceAll("水", "<font color='#4368ed'>水</font>"));

					// 五格
					int score = name.getWugeScore();
					// The thresholds are 90 and above for 极佳, 69 to 89 for 佳, 60 to 68 for 一般, and
					// anything lower for 较差. For example, a score of 75 yields 佳 and 68 yields 一般.
					String comment = "";
					if (score >= 90)
						comment = "极佳";
					else if (score >= 69)
						comment = "佳";
					else if (score >= 60)
						comment = "一般";
					else
						comment = "较差";
					str = String
							.format("五格剖象评分：%d分，该名字的五格笔画搭配为%s，五格配置%s。",
									score, name.getNameBihua(), comment);
					nameMap.put("wugeLevel", str);

					dataList.add(nameMap);
				}
			}
			// The result is not used, because onPostExecute decides what to show from dataList
			// alone.
			return null;
		}

		/**
		 * Runs on the UI thread. The result argument is unused because doInBackground always
		 * returns null. The list shows when a row was built, the empty view otherwise, e.g. when no
		 * entry was a Name.
		 */
		protected void onPostExecute(Integer integer) {
			if (dataList.size() > 0) {

				HtmlAdapter adapter = new HtmlAdapter(
						NameDetailListActivity.this, dataList);
				listView.setAdapter(adapter);
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			} else {
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
			}
		}
	}

	/**
	 * Reads the last character of the syllable as a tone digit. For example, "ma3" gives 3, which
	 * maps to 上声. Empty input, or a digit other than 1 to 4, returns an empty string. A last
	 * character that is not a digit makes parseInt throw NumberFormatException.
	 */
	private String yinlvStr(String yinjie) {
		String retval = "";
		if (yinjie.length() > 0) {
			int i = Integer.parseInt(yinjie.substring(yinjie.length() - 1,
					yinjie.length()));
			switch (i) {
			case 1:
				retval = "阴平";
				break;
			case 2:
				retval = "阳平";
				break;
			case 3:
				retval = "上声";
				break;
			case 4:
				retval = "去声";
				break;
			default:
				break;
			}
		}
		return retval;
	}

	/**
	 * Uses contains rather than equals, so xiWuxing may list several elements. For example, "木火"
	 * contains "火", which selects the favourable text for 火.
	 */
	public String useful(String wuxing, String xiWuxing) {
		if (xiWuxing.contains(wuxing))
			return xiWuxing(wuxing, true);
		else
			return xiWuxing(wuxing, false);
	}

	/**
	 * Returns a coloured favourable text when useful is true and an unfavourable one otherwise.
	 * Any value other than the five element characters yields an empty string.
	 */
	public String xiWuxing(String wuxing, Boolean useful) {
		String retval = "";
		if (useful) {
			if ("木".equals(wuxing)) {
				retval = "命局八字喜<font color='#688c2c'>木</font>，可以弥补性格缺陷，增强上进心，变的善良博爱、温文尔雅、气宇轩昂。";
			} else if ("火".equals(wuxing)) {
				retval = "命局八字喜<font color='#f74807'>火</font>，可以弥补性格缺陷，增强主动性，变的热情好礼、善交朋友、口才佳、人缘好。";
			} else if ("土".equals(wuxing)) {
				retval = "命局八字喜<font color='#995629'>土</font>，可以弥补性格缺陷，增强忍耐力，变的踏实稳重、言行一致、忠孝至诚。";
			} else if ("金".equals(wuxing)) {
				retval = "命局八字喜<font color='#b8c1bc'>金</font>，可以弥补性格缺陷，增强决断力，变的行动稳健、办事认真、刚毅果决。";
			} else if ("水".equals(wuxing)) {
				retval = "命局八字喜<font color='#4368ed'>水</font>，可以弥补性格缺陷，增强智慧，变的聪明好学、足智多谋、刚柔相济。";
			}
		} else {
			if ("木".equals(wuxing)) {
				retval = "命局八字忌<font color='#688c2c'>木</font>，将会放大木五行的缺陷，变的性格倔强，清高自大，“宁愿站着死，不愿跪着生”。";
			} else if ("火".equals(wuxing)) {
				retval = "命局八字忌<font color='#f74807'>火</font>，将会放大火五行的缺陷，变的缺乏冷静，容易冲动，是非不断。";
			} else if ("土".equals(wuxing)) {
				retval = "命局八字忌<font color='#995629'>土</font>，将会放大土五行的缺陷，变的好静不好动，显得笨拙，容易错失良机。";
			} else if ("金".equals(wuxing)) {
				retval = "命局八字忌<font color='#b8c1bc'>金</font>，将会放大金五行的缺陷，变的性格孤傲，刚愎自用，富有极强的攻击性。";
			} else if ("水".equals(wuxing)) {
				retval = "命局八字忌<font color='#4368ed'>水</font>，将会放大水五行的缺陷，变的急躁，易出祸端，平生多波折，人生起伏较大。";
			}
		}
		return retval;
	}
	
	/**
	 * Matches one of the 25 ordered two-element keys. The first element is the first character's
	 * and the second is the second character's, so "木火" and "火木" give different texts. An unknown
	 * key leaves the result empty, and the colour pass then leaves it unchanged.
	 */
	public String analyse(String wuxing){
		String retval = "";
		if("木木".equals(wuxing)){
			retval = "木木组合，两木比和，木旺。这种组合的人有博爱、恻隐之心，性情温和平静，做事稳健可靠，有计划的头脑，敢作敢当。其人意志坚定，不断在追求理想，也有耐性，能克苦耐劳，获得丰厚的回报。";
		}else if("木火".equals(wuxing)){
			retval = "木火组合，木生火，火旺。这种组合的人富有仁慈心，外表乐观，待人诚恳，交友甚广，做事有计划。其人意志坚定，注重实际与工作，耐性佳，能克苦耐劳，创立属于自己的事业。";
		}else if("木土".equals(wuxing)){
			retval = "木土组合，木克土，木旺。这种组合的人比较要强、不服输，外表和蔼安详，给人一种容易相处的感觉。但是情绪易变化，耐性不佳，处事容易冲动，好意气用事，容易一意孤行，造成意外损失。如能广纳他人的意见和建议，将会带来更多良机。";
		}else if("木金".equals(wuxing)){
			retval = "木金组合，金克木，金旺。这种组合的人心底善良，待人诚恳，但也顽强固执，处事容易冲动，常因一怒而招来不可收拾的后果。其人意志不坚定，思想事业多变化，耐性欠佳，多会受到环境或他人的迫害，难得平安。";
		}else if("木水".equals(wuxing)){
			retval = "木水组合，水生木，木旺。这种组合的人个性善良，温文尔雅，有智慧，有才华，头脑灵活，做事都能经过仔细考虑。其人意志坚定，能为自己的理想不断奋斗，耐性佳，贵人运很好，能开创一番属于自己的事业。";
		}else if("火木".equals(wuxing)){
			retval = "火木组合，木生火，火旺。这种组合的人心慈手软，待人诚恳，外表乐观，但有时容易冲动。其人意志坚定，思想正确，常有贵人相助，可依靠自己的努力取得事业上的成功。";
		}else if("火火".equals(wuxing)){
			retval = "火火组合，两火比和，火旺。这种组合的人外表乐观而豪爽，人缘很好，但个性喜怒无常，感情忽冷忽热，容易意气用事。其人意志坚定，可依靠自己的努力，取得成功，声名远播。";
		}else if("火土".equals(wuxing)){
			retval = "火土组合，火生土，土旺。这种组合的人有礼有节，稳重踏实，富有进取心，做事积极主动。其人意志坚定，能够乐观奋斗，耐性佳，能调动各方面的资源来实现自己的理想。";
		}else if("火金".equals(wuxing)){
			retval = "火金组合，火克金，火旺。这种组合的人性情直爽，喜怒无常，虚荣心重，心直口快，容易冲动，常常会招惹是非。其人意志不坚定，喜欢投机行为，花钱较浪费，耐性欠佳，很难在事业上取得发展。";
		}else if("火水".equals(wuxing)){
			retval = "火水组合，水克火，水旺。这种组合的人虽然聪明机智，但凡事好争好斗，容易得罪人，常会发生无谓的纠纷。其人意志不坚定，易受迷惑，耐性也不佳，常会遭受意外的失败和打击。";
		}else if("土木".equals(wuxing)){
			retval = "土木组合，木克土，木旺。这种组合的人心底善良，但行动缓慢，容易错失良机。其人意志不够坚定，思想变化大，但耐性尚佳，能忍受辛勤劳苦的日子，不适合独立发展。";
		}else if("土火".equals(wuxing)){
			retval = "土火组合，火生土，土旺。这种组合的人踏实稳重，待人热情，做事主动，能承受大的压力。其人意志坚定，在恶劣环境中也能随遇而安，能忍受艰苦，常有贵人相助，能靠自身的努力开辟一番属于自己的事业。";
		}else if("土土".equals(wuxing)){
			retval = "土土组合，两土比和，土旺。这种组合的人忠厚老实，待人诚恳，富有包容心，喜欢以德服人。其人意志坚定，但缺乏果断力，耐性不佳，做事有虎头蛇尾之象，若能增强自身的行动力和执行力，将会有一番作为。";
		}else if("土金".equals(wuxing)){
			retval = "土金组合，土生金，金旺。这种组合的人待人诚恳，正直无私，富有行动力和决断力。其人意志坚定，工作态度积极，耐心佳，能靠自身的努力取得成功，实现自己的人生价值。";
		}else if("土水".equals(wuxing)){
			retval = "土水组合，土克水，土旺。这种组合的人忠厚老实，有智谋，但却有些固执，社交能力差。其人意志不够坚定，做事不得要领，该做的不做，不该做的却坚持行事，以致招来破财之灾，但耐性尚佳，能忍受一生的劳苦。";
		}else if("金木".equals(wuxing)){
			retval = "金木组合，金克木，金旺。这种组合的人性格刚强，不怕失败或打击，但是容易得罪人而引起反感，人生的考验较多。其人意志坚定，只顾面子不务实际，尚能忍受艰苦，操劳而功少。";
		}else if("金火".equals(wuxing)){
			retval = "金火组合，火克金，火旺。这种组合的人主观意识较重，大都不甘屈于人下，处事急躁，容易招惹是非。其人意志不够坚定，常有与身份不相应之企图，但耐性尚佳，思想高远，可得一时的成功。";
		}else if("金土".equals(wuxing)){
			retval = "金土组合，土生金，金旺。这种组合的人踏实稳重，正直无私，富有决断力和执行力，领导力强。其人意志坚定，注重实际，做事有计划，贵人运好，能获得众人的支持和帮助取得成功。";
		}else if("金金".equals(wuxing)){
			retval = "金金组合，两金比和，金旺。这种组合的人性格刚强，正义感强，有钢铁般的意志。其人意志坚定，有突破万难之势，但耐性不佳，若能修身养性，稳健发展，则可以开创一番属于自己的事业。";
		}else if("金水".equals(wuxing)){
			retval = "金水组合，金生水，水旺。这种组合的人有智谋，富有决断力和执行力，领导力强。其人意志坚定，做事有计划，有耐心，能团结众人，调配各种资源来实现自己的人生抱负，成就一番大事业。";
		}else if("水木".equals(wuxing)){
			retval = "水木组合，水生木，木旺。这种组合的人心底善良，富有智慧，做事稳健，人缘好。其人意志坚定，为理想能奋斗到底，耐性佳，能忍受艰苦，依靠自身的努力，取得人生和事业上的成功。";
		}else if("水火".equals(wuxing)){
			retval = "水火组合，水克火，水旺。这种组合的人虽有智慧，但精神生活常会感到不安，做事容易一意孤行，不愿接受别人的意见。其人意志不坚定，是非分不清，容易惹麻烦，但耐性好，可忍受艰苦。";
		}else if("水土".equals(wuxing)){
			retval = "水土组合，土克水，土旺。这种组合的人虽有才华，但凡事好胜好强，以自己的意见为重，会招致他人的不满。其人意志不坚定，易受世俗迷惑，耐性不佳，处事欠考虑或冲动，思想多变化。";
		}else if("水金".equals(wuxing)){
			retval = "水金组合，金生水，水旺。这种组合的人头脑灵活，为人正直，富有决断力，执行力很强。其人意志坚定，做事有计划，目标明确，贵人运好，能在众人的帮助和支持下取得成功。";
		}else if("水水".equals(wuxing)){
			retval = "水水组合，两水比和，水旺。这种组合的人有智谋，有才华，做事都能经过仔细考虑，观察力强。其人意志坚定，为自己理想不断奋斗，耐性佳，能忍受艰苦，若能团结和信任他人，则必定会取得大的成功。";
		}
		
		// Each character is replaced in one pass, so a wrapped copy is never wrapped again. The
		// colours match those in xiWuxing and the sancai text and should stay in step with them.
		retval = retval.replaceAll("木", "<font color='#688c2c'>木</font>");
		retval = retval.replaceAll("火", "<font color='#f74807'>火</font>");
		retval = retval.replaceAll("土", "<font color='#995629'>土</font>");
		retval = retval.replaceAll("金", "<font color='#b8c1bc'>金</font>");
		retval = retval.replaceAll("水", "<font color='#4368ed'>水</font>");
		
		return retval;
	}
}
