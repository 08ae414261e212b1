/*
 * Shows car types grouped under type names, each group as a titled grid, and posts the user's
 * chosen car ids to the server. onCreate parses the already-selected types from the "myCarTypes"
 * intent extra, hands them to CarTypeManager, then fetches the full list. CarTypeManager merges
 * the fetched data with that selection, and its result becomes allData, which the list adapter
 * reads. The navigation bar's image button closes the screen, while its plain button sends
 * whatever selection CarTypeManager holds; a successful save returns result code 2.
 */
package com.bravonix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.DIALOG;
import com.bravonix.uc.CarTypeGridAdapater;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.util.CONFIG_INFO;
import com.bravonix.util.CarTypeManager;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarTypeListActivity extends ACTIVITY {

  @Bind(R.id.addorder_navigationbar)
  MyNavigationBar   addorderNavigationbar;
  @Bind(R.id.cartype_listView)
  ListView          cartypeListView;

  /**
   * Groups shown by the list, each read for a "typeName" string and a "carList" array; starts
   * empty so the list has no rows until the load succeeds.
   */
  private JSONArray allData    = new JSONArray();
  /**
   * The selection passed in by the caller, also handed to CarTypeManager on each load.
   */
  private JSONArray myCarTypes = new JSONArray();


  /**
   * One row per group in allData; the grid inside each row shows that group's cars.
   */
  BaseAdapter baseAdapter = new BaseAdapter() {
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
      ViewHolder viewHolder = null;
      // A recycled row keeps its ViewHolder in the tag, so the two child views are looked up only
      // when a row is first inflated.
      if (convertView == null) {
        convertView = LayoutInflater.from(CarTypeListActivity.this).inflate(R.layout.row_cartype,
                                                                            null);
        viewHolder = new ViewHolder();
        viewHolder.cartypeTitle = (TextView) convertView.findViewById(R.id.cartype_title);
        viewHolder.cartypeGridview = (GridView) convertView.findViewById(R.id.cartype_gridview);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      JSONObject item=allData.optJSONObject(position);
      viewHolder.cartypeTitle.setText(item.optString("typeName"));
      JSONArray data=item.optJSONArray("carList");
      // A new grid adapter is built on every call, so a recycled row always shows the cars of its
      // current position and not those of the row it last held.
      CarTypeGridAdapater adapater=new CarTypeGridAdapater(CarTypeListActivity.this,data);
      viewHolder.cartypeGridview.setAdapter(adapater);
      return convertView;
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_car_type_list);
    ButterKnife.bind(this);
    cartypeListView.setAdapter(baseAdapter);
    addorderNavigationbar.setTitleClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // ImageButton is not a subclass of Button, so a click matches at most one of these two
        // checks.
        if (v instanceof ImageButton){
          finish();
        }
        if (v instanceof Button){
          submitData();
        }
      }
    });
    try {
      // If the extra cannot be parsed, the exception is ignored and loadData is never called, so
      // the list stays empty.
      myCarTypes = new JSONArray(getIntent().getStringExtra("myCarTypes"));
      // The selection is stored before loadData starts, so it is already in place when the answer
      // arrives.
      CarTypeManager.setSelectedCarTypes(myCarTypes);
      loadData();
    } catch (Exception e) {

    }

  }

  public class ViewHolder {
    GridView cartypeGridview;
    TextView cartypeTitle;
  }

  private void loadData() {
    MyOkHttp.get().get(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Relevant/getCar", null, new JsonResponseHandler() {
      @Override
      public void onSuccess(int statusCode, JSONObject response) {
        // Code 1 means success, 22 or 23 opens the login screen, and any other code shows the
        // server's "msg"; a failed request changes nothing.
        if (response.optInt("code") == 1) {

          CarTypeManager.setCarTypeData(response.optJSONArray("data"),myCarTypes);
          // allData is taken from CarTypeManager after the merge, not from the raw response.
          allData = CarTypeManager.getCarTypes();
          baseAdapter.notifyDataSetChanged();
        } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
          CarTypeListActivity.this.startActivity(new Intent(context, LoginActivity.class));
        } else {
          DIALOG.toast(response.optString("msg"));
        }
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
      }
    });
  }

  private void submitData() {
    // The selection is read when the button is pressed, not at load time.
    JSONArray selecteds = CarTypeManager.getSelectedCarTypes();
    JSONArray carIds=new JSONArray();
    for (int i=0;i<selecteds.length();i++){
      // Each selected object adds its "carId" as a string; for two selections with ids 5 and 9 the
      // array is ["5","9"], and a missing id becomes an empty string.
      carIds.put(selecteds.optJSONObject(i).optString("carId"));
    }
    Map<String,Object> params=new HashMap<>();
    params.put("carIdlist",carIds);
    MyOkHttp.get().post(this, CONFIG_INFO.CONFIG_BASE_URL + "cr/Merchant/updateCompanyCar", params, new JsonResponseHandler() {
      @Override
      public void onSuccess(int statusCode, JSONObject response) {
        if (response.optInt("code") == 1) {
          DIALOG.toast("修改成功");
          // Result code 2 with an empty intent tells the caller the save went through before this
          // screen closes.
          setResult(2,new Intent());
          CarTypeListActivity.this.finish();
        } else if (response.optInt("code") == 22 || response.optInt("code") == 23) {
          CarTypeListActivity.this.startActivity(new Intent(context, LoginActivity.class));
        } else {
          DIALOG.toast(response.optString("msg"));
        }
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
      }
    });
  }
}
