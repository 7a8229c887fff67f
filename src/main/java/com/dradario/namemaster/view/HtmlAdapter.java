/*
 * Fills a list with result cells, one per HashMap in the supplied list. Each map holds HTML
 * strings for four pinyin slots, four character slots, a score and five description texts. getView
 * inflates a name_detail_cell layout only when no view can be reused, caches its fifteen TextViews
 * in a ViewHolder stored as the view's tag, then renders every field through Html.fromHtml. The
 * score also drives the upgrade line: an inert label for high scores, and a clickable prompt that
 * opens UpgradeActivity otherwise.
 */
package com.dradario.namemaster.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradario.namemaster.R;
import com.dradario.namemaster.activity.UpgradeActivity;

import java.util.HashMap;
import java.util.List;

public class HtmlAdapter extends BaseAdapter {

    Context context;
    /**
     * Kept by reference, not copied, so getCount, getItem and getView always read the list's
     * current contents.
     */
    private List<HashMap<String, Object>> dataList;

    public HtmlAdapter(Context contextparam, List<HashMap<String, Object>> arrayList) {
        this.context = contextparam;
        this.dataList = arrayList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so an id stays tied to a row only while the list
        // order is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A null view means no cell is available for reuse, so one is inflated without a parent
        // and its views are looked up once.
        if (null == view) {
            ViewHolder viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.name_detail_cell, null);
            viewHolder.pinyin01 = (TextView) view.findViewById(R.id.textView8);
            viewHolder.pinyin02 = (TextView) view.findViewById(R.id.textView7);
            viewHolder.pinyin03 = (TextView) view.findViewById(R.id.textView9);
            viewHolder.pinyin04 = (TextView) view.findViewById(R.id.textView10);
            viewHolder.char01 = (TextView) view.findViewById(R.id.textView6);
            viewHolder.char02 = (TextView) view.findViewById(R.id.textView11);
            viewHolder.char03 = (TextView) view.findViewById(R.id.textView12);
            viewHolder.char04 = (TextView) view.findViewById(R.id.textView13);
            viewHolder.point = (TextView) view.findViewById(R.id.textView14);
            viewHolder.upgrade = (TextView) view.findViewById(R.id.textView16);
            viewHolder.ziyi = (TextView) view.findViewById(R.id.textView18);
            viewHolder.yinlv = (TextView) view.findViewById(R.id.textView20);
            viewHolder.wuxingDescript = (TextView) view.findViewById(R.id.textView22);
            viewHolder.sancaiDescript = (TextView) view.findViewById(R.id.textView24);
            viewHolder.wugeLevel = (TextView) view.findViewById(R.id.textView26);
            view.setTag(viewHolder);
        }

        // Every key read below must be present with a non-null value, or toString throws a
        // NullPointerException.
        HashMap<String, Object> oneItem = dataList.get(i);
        ViewHolder cellView = (ViewHolder) view.getTag();
        cellView.pinyin01.setText(Html.fromHtml(oneItem.get("pinyin01").toString()));
        cellView.pinyin02.setText(Html.fromHtml(oneItem.get("pinyin02").toString()));
        cellView.pinyin03.setText(Html.fromHtml(oneItem.get("pinyin03").toString()));
        cellView.pinyin04.setText(Html.fromHtml(oneItem.get("pinyin04").toString()));
        cellView.char01.setText(Html.fromHtml(oneItem.get("char01").toString()));
        cellView.char02.setText(Html.fromHtml(oneItem.get("char02").toString()));
        cellView.char03.setText(Html.fromHtml(oneItem.get("char03").toString()));
        cellView.char04.setText(Html.fromHtml(oneItem.get("char04").toString()));
        cellView.point.setText(Html.fromHtml(oneItem.get("point").toString()));
        cellView.ziyi.setText(Html.fromHtml(oneItem.get("ziyi").toString()));
        cellView.yinlv.setText(Html.fromHtml(oneItem.get("yinlv").toString()));
        cellView.wuxingDescript.setText(Html.fromHtml(oneItem.get("wuxingDescript").toString()));
        cellView.sancaiDescript.setText(Html.fromHtml(oneItem.get("sancaiDescript").toString()));
        cellView.wugeLevel.setText(Html.fromHtml(oneItem.get("wugeLevel").toString()));

        // The raw point value from the map is parsed here, not the rendered text, and it must be a
        // plain integer or a NumberFormatException is thrown. For example, "80" shows the
        // high-score label, while "79" gets the upgrade prompt.
        if (Integer.parseInt(oneItem.get("point").toString()) >= 80) {
            cellView.upgrade.setText("高分姓名    ");
            // a recycled cell may still carry the upgrade link of a low-score row
            cellView.upgrade.setOnClickListener(null);
            cellView.upgrade.setClickable(false);
            cellView.upgrade.setFocusable(false);
        } else {
            cellView.upgrade.setText("分数低？解锁高分模式");
            // Clickable and focusable are turned back on here because a recycled cell from the
            // high-score branch had them switched off.
            cellView.upgrade.setClickable(true);
            cellView.upgrade.setFocusable(true);
            cellView.upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent goIntent = new Intent();
                    goIntent.setClass(context, UpgradeActivity.class);
                    context.startActivity(goIntent);
                }
            });
        }


        return view;
    }

    /**
     * Caches the fifteen TextViews of one cell. upgrade is the only one with no map key; its text
     * comes from the score check instead.
     */
    static class ViewHolder {
        TextView pinyin01;
        TextView pinyin02;
        TextView pinyin03;
        TextView pinyin04;
        TextView char01;
        TextView char02;
        TextView char03;
        TextView char04;
        TextView point;
        TextView upgrade;
        TextView ziyi;
        TextView yinlv;
        TextView wuxingDescript;
        TextView sancaiDescript;
        TextView wugeLevel;
    }
}
