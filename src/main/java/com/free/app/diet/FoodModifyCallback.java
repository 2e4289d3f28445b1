/*
 * Handles the JSON reply for a food being edited. Gson parses the reply into the activity's
 * foodCalorieObject, and setFoodCalorieModify then fills the screen from it. Any exception, such
 * as a null reply, is logged and skips that call, and the loading dialog is hidden in every case.
 */
package com.free.app.diet;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.object.FoodCalorieObject;
import com.google.gson.Gson;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.LogUtil;

import org.json.JSONObject;

class FoodModifyCallback extends AjaxCallback<JSONObject>
{

    final CalorieRegisterActivity activity;

    FoodModifyCallback(CalorieRegisterActivity calorieRegisterActivity)
    {
        activity = calorieRegisterActivity;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status)
    {
        try
        {
            LogUtil.d("url = " + url + "\nobject = " + object);
            LogUtil.d(status);
            activity.foodCalorieObject = new Gson().fromJson(object.toString(), FoodCalorieObject.class);
            LogUtil.d(activity.foodCalorieObject.toString());

            activity.setFoodCalorieModify();
        }
        catch (Throwable e)
        {
            LogUtil.e(e);
        }
        finally
        {
            LoadingDialog.hide();
        }
    }
}
