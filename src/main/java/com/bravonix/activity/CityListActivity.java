/*
 * Walks the user through a three-step address pick in one ListView: provinces, then the cities of
 * the tapped province, then the districts of the tapped city. Each tap stores the tapped row in
 * resultData under "province", "city" or "region". loadCityData and loadRegionData replace allData
 * and raise type only when their answer arrives. After a district tap, the whole resultData goes
 * back as a JSON string in the "resultData" extra with result code 1, and the screen closes.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.util.CONFIG_INFO;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityListActivity extends ACTIVITY {

  @Bind(R.id.addorder_navigationbar)
  MyNavigationBar addorderNavigationbar;
  @Bind(R.id.region_listView)
  ListView        regionListView;

  /**
   * Rows of the level currently shown, each read for "areaName" and "areaId".
   */
  JSONArray allData=new JSONArray();
  int type=0;//当前列表的地址类型  0省 1市 2区县，下一级列表到了才变
  JSONObject resultData=new JSONObject();//最终有用的数据

  BaseAdapter baseAdapter=new BaseAdapter() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder=null;
      if (convertView==null){
        convertView=LayoutInflater.from(CityListActivity.this).inflate(R.layout.row_addressitem,null);
        viewHolder=new ViewHolder();
        viewHolder.nameTV=(TextView)convertView.findViewById(R.id.address_name);
        convertView.setTag(viewHolder);
      }
      else {
        viewHolder=(ViewHolder)convertView.getTag();
      }
      JSONObject item=allData.optJSONObject(position);
      // Each row shows only the area's name; its id is read from allData when the row is tapped.
      viewHolder.nameTV.setText(item.optString("areaName"));
      return convertView;
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_city_list);
    ButterKnife.bind(this);
    regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
          // type is the level of the rows shown: a tap on a province (0) or a city (1) asks for
          // the next level, and a tap on a district finishes the pick.
          JSONObject item = allData.optJSONObject(position);
          // Because type changes only when the answer arrives, a second tap at the same level
          // overwrites the stored row and asks again. If the user taps province id 11 and then 12,
          // resultData holds 12, so loadCityData's id check drops the reply for 11.
          if (type == 0) {
            resultData.put("province", item);
            loadCityData(item.optString("areaId"));
          } else if (type == 1) {
            resultData.put("city", item);
            loadRegionData(item.optString("areaId"));
          } else {
            resultData.put("region", item);
            Intent intent = new Intent();
            intent.putExtra("resultData", resultData.toString());
            setResult(1, intent);
            finish();
          }

        }
        catch (Exception e){
        }
      }
    });
    // The adapter is set before the first request, so the list starts empty and fills once the
    // provinces arrive.
    regionListView.setAdapter(baseAdapter);
    loadProvinceData();
  }

  public class ViewHolder{
    TextView nameTV;
  }

  private void loadRegionData(final String cityId){
    Map<String,String> params=new HashMap<>();
    // The server gets the parent area's id as "pid".
    params.put("pid",cityId);
    MyOkHttp.get().get(CONFIG_INFO.CONFIG_BASE_URL + "cr/Relevant/getRegion", params, new JsonResponseHandler() {
      @Override
      public void onSuccess(int statusCode, JSONObject response) {
        // Any code other than 1, any failure, and the answer for a city tapped before the last
        // one leave the shown list unchanged. No data shows an empty list.
        if (response.optInt("code") == 1 && cityId.equals(resultData.optJSONObject("city").optString("areaId"))) {
          // A reply with no "data" array shows an empty list, not a stale one.
          allData = response.optJSONArray("data") == null ? new JSONArray() : response.optJSONArray("data");
          // From here on, a tap finishes the pick instead of asking for a deeper level.
          type = 2;
          baseAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
      }
    });
  }

  /**
   * Provinces are asked for only once, from onCreate, so no id check is made and type stays at its
   * initial 0.
   */
  private void loadProvinceData(){
    MyOkHttp.get().get(CONFIG_INFO.CONFIG_BASE_URL + "cr/Relevant/getProvince", null, new JsonResponseHandler() {
      @Override
      public void onSuccess(int statusCode, JSONObject response) {
        if (response.optInt("code") == 1) {
          allData = response.optJSONArray("data") == null ? new JSONArray() : response.optJSONArray("data");
          baseAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
      }
    });
  }

  private void loadCityData(final String provinceId){
    Map<String,String> params=new HashMap<>();
    params.put("pid",provinceId);
    MyOkHttp.get().get(CONFIG_INFO.CONFIG_BASE_URL + "cr/Relevant/getCity", params, new JsonResponseHandler() {
      @Override
      public void onSuccess(int statusCode, JSONObject response) {
        // The id check drops replies for a province tapped before the last one.
        if (response.optInt("code") == 1 && provinceId.equals(resultData.optJSONObject("province").optString("areaId"))) {
          allData = response.optJSONArray("data") == null ? new JSONArray() : response.optJSONArray("data");
          // Cities are now shown, so the next tap stores a city and asks for its districts.
          type = 1;
          baseAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
      }
    });
  }

}
