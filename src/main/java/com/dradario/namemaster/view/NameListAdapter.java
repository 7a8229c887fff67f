/*
 * Adapts a list of names to rows of the name_cell layout, each row showing the name's text and its
 * composite score followed by 分. The list is held by reference, and an item's position doubles as
 * its id.
 */
package com.dradario.namemaster.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradario.namemaster.R;
import com.dradario.namemaster.dao.Name;

import java.util.List;

public class NameListAdapter extends BaseAdapter {

    Context context;
    private List<Name> nameList;

    public NameListAdapter(Context contextparam, List<Name> nameList) {
        this.context = contextparam;
        this.nameList = nameList;
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public Object getItem(int i) {
        return nameList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            // A recycled row is reused as it is. Only a new row is inflated, and it is not
            // attached because the list view adds it itself.
            view = LayoutInflater.from(context).inflate(R.layout.name_cell, viewGroup, false);
        }
        Name name = nameList.get(i);
        ((TextView) view.findViewById(R.id.textView4)).setText(name.toString());
        ((TextView) view.findViewById(R.id.textView5)).setText(name.getCompositeScore() + "分");
        return view;
    }
}
