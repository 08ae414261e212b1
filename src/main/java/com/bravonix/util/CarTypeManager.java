/*
 * Keeps two process-wide static JSON arrays: grouped car models and the chosen models.
 * setCarTypeData marks each model's "selected" field against a given chosen list and stores the
 * grouped list. The grid adapter's clicks call addSelectedType and removeSelectedType to edit the
 * chosen list.
 */
package com.bravonix.util;

import com.bravonix.onekit.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarTypeManager {
    public static JSONArray carTypes = new JSONArray();
    public static JSONArray selectedCarTypes = new JSONArray();

    /**
     * The parameter shadows the static selection and is only read for marking; the static list is
     * set through setSelectedCarTypes.
     */
    public static void setCarTypeData(JSONArray jsonArray, JSONArray selectedCarTypes){
        // Any exception, for example a group without "carList", is swallowed. carTypes keeps its
        // old value, because it is assigned only at the end, though models already visited are
        // edited in place.
        try{
            JSONArray tmpTypes = new JSONArray();
            for(int i = 0;i< jsonArray.length();i++){
                JSONObject tmp = jsonArray.optJSONObject(i);
                JSONArray tmpCar = new JSONArray();
                for(int ii = 0; ii<tmp.optJSONArray("carList").length();ii++){
                    JSONObject tmpModel = tmp.optJSONArray("carList").optJSONObject(ii);
                    // Reset to 0 first so a model missing from the chosen list shows unselected.
                    // Example: chosen carId "7" sets 1 only on the model whose carId is "7".
                    tmpModel.put("selected",0);
                    for( int k = 0;k<selectedCarTypes.length(); k++){
                        String carid = selectedCarTypes.optJSONObject(k).optString("carId");
                        if(carid.equals(tmpModel.optString("carId"))){
                            tmpModel.put("selected",1);
                            break;
                        }
                    }
                    tmpCar.put(tmpModel);
                }
                tmp.put("carList", tmpCar);
                tmpTypes.put(tmp);
            }
            carTypes = tmpTypes;
        }catch (Exception ex){

        }
    }

    public static JSONArray getCarTypes(){
        return carTypes;
    }

    public static void setSelectedCarTypes(JSONArray mSelectedCarTypes){
        selectedCarTypes = mSelectedCarTypes;
    }

    public static void addSelectedType(JSONObject type){
        // Appends without checking for duplicates, so adding a model twice leaves two entries.
        selectedCarTypes.put(type);
    }

    public static void removeSelectedType(JSONObject type){
        int _ind = -1;
        for(int i = 0; i< selectedCarTypes.length();i++){
            JSONObject tmp = selectedCarTypes.optJSONObject(i);
            // Ids are compared as numbers through optInt, and a non-numeric id reads as 0. Only
            // the first match is removed.
            if(tmp.optInt("carId") ==  type.optInt("carId")) {
                _ind = i;
                break;
            }
        }
        if(_ind>=0){
            selectedCarTypes = JSON.remove(_ind, selectedCarTypes);
        }
    }

    public static JSONArray getSelectedCarTypes(){
        return selectedCarTypes;
    }
}
