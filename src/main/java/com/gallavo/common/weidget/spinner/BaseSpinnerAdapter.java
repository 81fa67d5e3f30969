/*
 * Base for spinner adapters that hide one entry: subclasses supply the count and the
 * position-to-item mapping, while getView renders every row the same way. getView inflates the row
 * once, caches its label in a ViewHolder tag, fills it with the item's name and stripes the
 * background by position. skipPosition is shared with subclasses, which read it in getItem to step
 * over one source index; it starts at 0.
 */
package com.gallavo.common.weidget.spinner;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavo.common.R;
import com.gallavo.common.bean.CarStatueTO;

/**
 * @Description spinner adapter 基类
 */
public abstract class BaseSpinnerAdapter<T> extends BaseAdapter {
    protected Context context;
    protected int resourceId;
    protected int backgroundResId;
    protected int skipPosition;

    public BaseSpinnerAdapter(final Context context, final int resourceId, final int backgroundResId) {
        this.context = context;
        this.resourceId = resourceId;
        this.backgroundResId = backgroundResId;
    }

    @Override
    public abstract T getItem(int position);


    @Override
    public long getItemId(int position) {
        // The displayed position is the id, so the item behind an id changes when skipPosition
        // changes.
        return position;
    }

    /**
     * 获取原始下标对应的item
     */
    abstract public T getItemAt(int position);

    @Override
    abstract public int getCount();



    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        View view;
        TextView label;
        // A recycled row already carries its ViewHolder, so the lookup and the background tint run
        // only when a row is first inflated.
        if (convertView == null) {
            view = View.inflate(context, R.layout.spinner_list_item, null);
            label = (TextView) view.findViewById(R.id.tv_tinted_spinner);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                label.setBackground(ContextCompat.getDrawable(context, backgroundResId));
            }
            view.setTag(new ViewHolder(label));
        } else {
            view = convertView;
            label = ((ViewHolder) view.getTag()).label;
        }

        // getItem must return a CarStatueTO or null here; null leaves the label with whatever text
        // the recycled row last had.
        CarStatueTO item = (CarStatueTO)getItem(position);
        if(item!=null){
            label.setText(item.getName());
        }
        label.setTextColor(context.getResources().getColor(R.color.btn_second_color));
        // Even positions (0, 2, ...) get spinner_text_color and odd ones white.
        if(position%2 == 0)
            view.setBackgroundColor(context.getResources().getColor(R.color.spinner_text_color));
        else view.setBackgroundColor(context.getResources().getColor(R.color.white));
        return view;
    }

    /**
     * 用于跳过某个item的显示
     */
    public int getSkipPosition() {
        return skipPosition;
    }

    public void setSkipPosition(int skipPosition) {
        this.skipPosition = skipPosition;
    }

    protected static class ViewHolder {
        public TextView label;

        public ViewHolder(final TextView label) {
            this.label = label;
        }
    }
}
