/*
 * Handles the JSON reply for an exercise being edited. Gson parses the reply into the activity's
 * sportsCalorieObject. The code then stores in unitIdx the position of the intensity whose title
 * contains the saved unitName, and calls setSportsModify. Errors are logged, and the loading
 * dialog is hidden in every case.
 */
package com.free.app.diet;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.object.SportsCalorieObject;
import com.google.gson.Gson;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.LogUtil;

import org.json.JSONObject;

class SportsModifyCallback extends AjaxCallback<JSONObject>
{
	final CalorieRegisterActivity activity;

	SportsModifyCallback(CalorieRegisterActivity calorieReg)
	{
		activity = calorieReg;
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status)
	{
		try
		{
			LogUtil.d("url = " + url + "\nobject = " +  object);
			LogUtil.d(status);
			activity.sportsCalorieObject = new Gson().fromJson(object.toString(), SportsCalorieObject.class);
			LogUtil.d(activity.sportsCalorieObject.toString());
			
			//운동 정보에 들어있는 이름들을 돌며 입력해놓은 이름을 가진 녀석의 값을 확인한다.
			for(int i = 0 ; i < activity.sportsCalorieObject.getEXERCISE_INTENSITY().size() ; i++)
			{
				// The match uses contains rather than equality, and the first hit wins; with no
				// match, unitIdx keeps its earlier value.
				if(activity.sportsCalorieObject.getEXERCISE_INTENSITY().get(i).getEI_TITLE().contains(activity.unitName))
				{
					activity.unitIdx = i;
					break;
				}
			}
			LogUtil.d("운동에서 EXERCISE_INTENSITY 배열 정보에서 이름이 같은걸 찾아 변경된 unitIdx = " + activity.unitIdx);
			
			activity.setSportsModify();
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
