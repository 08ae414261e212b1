/*
 * Binds a JSON array of car models to grid cells, showing each model's name, image and a selection
 * mark. The item's "selected" field (1 or 0) decides the mark when a cell is bound. A button click
 * flips the mark, adds or removes the item in CarTypeManager's static selection, and writes the
 * new state back into the item. The manager is given the item object itself, so the adapter's data
 * and the selection hold the same JSONObject instances.
 */
package com.bravonix.uc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravonix.R;
import com.bravonix.onekit.GlideImgManager;
import com.bravonix.util.CarTypeManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarTypeGridAdapater extends BaseAdapter{
    Context context;
    /**
     * Held by reference; getCount, getItem and getView all read it, so the grid's size and content
     * follow this array.
     */
    JSONArray allData;
    public CarTypeGridAdapater(Context ctx, JSONArray data){
        context = ctx;
        allData = data;
    }
    /**
     * Cached in the row's tag so a recycled row skips the findViewById lookups.
     */
    public class GridViewHolder{
        TextView cartypeTitle;
        ImageView cartypeIMG;
        ImageView selectedIMG;
        Button selectedButton;
    }
    @Override
    public int getCount() {
        return allData.length();
    }

    @Override
    public Object getItem(int position) {
        return allData.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder ;
        // A null convertView means no row to recycle, so a new one is inflated and its holder
        // stored. Inflating with a null parent drops the root element's layout params.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.row_griditem, null);
            holder = new GridViewHolder();
            holder.cartypeTitle = (TextView) convertView.findViewById(R.id.griditem_title);
            holder.cartypeIMG = (ImageView) convertView.findViewById(R.id.griditem_image);
            holder.selectedIMG = (ImageView) convertView.findViewById(R.id.selected_img);
            holder.selectedButton = (Button) convertView.findViewById(R.id.selected_button);
            convertView.setTag(holder);
        }else{
            holder = (GridViewHolder) convertView.getTag();
        }
        final JSONObject item = allData.optJSONObject(position);
        // optString gives an empty string for a missing key, so a model without "carName" shows
        // blank text.
        holder.cartypeTitle.setText(item.optString("carName"));
        GlideImgManager.loadImage(context, item.optString("carImg"), holder.cartypeIMG);
        // Both branches are needed because a recycled row may still show the previous item's mark.
        if(item.optInt("selected") == 1) holder.selectedIMG.setVisibility(View.VISIBLE);
        else holder.selectedIMG.setVisibility(View.INVISIBLE);
        // A fresh listener replaces the one from the row's earlier item on every bind, so a click
        // acts on this position's item.
        holder.selectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark's visibility is the toggle state. Clicking changes CarTypeManager's
                // selection and the item's "selected" field, which the next bind shows.
                if(holder.selectedIMG.getVisibility()==View.INVISIBLE){
                    CarTypeManager.addSelectedType(item);
                    holder.selectedIMG.setVisibility(View.VISIBLE);
                }else {
                    CarTypeManager.removeSelectedType(item);
                    holder.selectedIMG.setVisibility(View.INVISIBLE);
                }
                // Writing 1 or 0 back keeps the item in step with the mark, so a later rebind of
                // this position shows the same choice.
                try {
                    item.put("selected", holder.selectedIMG.getVisibility() == View.VISIBLE ? 1 : 0);
                } catch (JSONException e) {
                }
            }
        });
        return convertView;
    }

}
