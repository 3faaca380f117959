/*
 * Binds a list of PayChannelItem rows to an icon, a name and a checkbox, and tracks the user's
 * pick in selected. The constructor copies the caller's items into the adapter's own list, so
 * later changes to the caller's list do not reach it. A row tap sets the tapped item's checked
 * flag, clears all the others, redraws through notifyDataSetChanged and updates selected. When the
 * list is non-empty, selected holds the first item from the start, so it has a value before any
 * tap.
 */
package com.m3839.sdk.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.common.util.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of pay channels; the checked flag on each item marks the checked row.
 */
public class PayChannelAdapter extends BaseAdapter {
    public Context context;
    public List<PayChannelItem> items = new ArrayList<>();
    /**
     * The value callers read as the chosen channel. Until the first tap it can disagree with the
     * checked flags.
     */
    public PayChannelItem selected;

    public PayChannelAdapter(Context context, List<PayChannelItem> items) {
        this.context = context;
        this.items.addAll(items);
        // The first item starts selected, but its checked flag is not set, so no box is checked
        // until a tap.
        if (this.items.size() > 0) {
            selected = this.items.get(0);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is a recycled row. Reusing it and the holder in its tag avoids inflating and
        // calling findViewById again for every row.
        View view;
        ChannelViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout_ params on the inflated root are not resolved against
            // the list.
            view = LayoutInflater.from(context).inflate(R.layout.hykb_pay_item_channel, null);
            holder = new ChannelViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChannelViewHolder) view.getTag();
        }

        // An unknown icon name gives no icon.
        int drawableId = ResourcesUtils.getDrawableId(context, items.get(position).iconName);
        holder.icon.setImageResource(drawableId);
        holder.label.setText(items.get(position).name);
        // Every field is rebound because a recycled row still shows the previous item's state.
        holder.checkBox.setChecked(items.get(position).checked);
        // The box takes no clicks, so taps reach the row listener and the flags and selected stay
        // in step.
        holder.checkBox.setClickable(false);

        // A new listener is set on each bind, so the captured position matches the item the
        // recycled row now shows.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (items != null) {
                    // Example: with three items and a tap on row 1, the flags become false, true,
                    // false, and the redraw leaves only that box checked.
                    for (int i = 0; i < items.size(); i++) {
                        if (position == i) {
                            items.get(i).checked = true;
                        } else {
                            items.get(i).checked = false;
                        }
                    }
                    notifyDataSetChanged();
                }
                selected = items.get(position);
            }
        });
        return view;
    }

    /**
     * Caches the three child views, so each inflated row looks them up only once.
     */
    public final class ChannelViewHolder {
        public ImageView icon;
        public TextView label;
        public CheckBox checkBox;

        public ChannelViewHolder(View contentView) {
            icon = contentView.findViewById(R.id.iv_pay_channel_icon);
            label = contentView.findViewById(R.id.tv_pay_channel_name);
            checkBox = contentView.findViewById(R.id.cb_pay_channel_choice);
        }
    }
}
