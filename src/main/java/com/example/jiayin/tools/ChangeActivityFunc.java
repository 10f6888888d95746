/*
 * Static helpers that start or finish Android activities with horizontal slide transitions, and
 * keep a shared static list of activities that have launched another one. Each
 * enter_activity_slide overload starts the target, plays the right-to-left slide and appends the
 * caller to that list, while exit_activity_slide finishes one activity with the reverse slide and
 * drops the list's last entry. The exit_activity_slide_to_new_activity overloads start a new
 * target, finish the caller, then finish every listed activity and empty the list. The *_result
 * methods use startActivityForResult or setResult and never touch the list.
 */
package com.example.jiayin.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.jiayin.myapplication.R;

import java.util.ArrayList;

public class ChangeActivityFunc {
	
	/**
	 * Stack of activities left behind by enter_activity_slide calls, oldest first, shared by every
	 * caller; it holds the Activity objects themselves until they are popped or the list is
	 * cleared.
	 */
	private static ArrayList<Activity> live_activity = new ArrayList<Activity>();
	
	//跳转为左右拉动滑动效果，不带有参数
	public static void enter_activity_slide(Activity old_activity, Class<?> cls)
	{
		old_activity.startActivity(new Intent(old_activity, cls));
		// Called right after startActivity so the new screen slides in from the right while the
		// old one slides out to the left.
		old_activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		live_activity.add(old_activity);
		
	}
	
	//结束当前活动，返回上一个活动，右左拉动滑动效果
	public static void exit_activity_slide(Activity now_activity)
	{
		now_activity.finish();
		// The reverse pair of animations, so going back visually mirrors entering.
		now_activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		// Removes the most recently added entry, which is not necessarily now_activity itself;
		// with an empty list nothing is removed.
		if(live_activity.size() > 0)
		{
			live_activity.remove(live_activity.size()-1);
		}
		
	}
	
	
	//返回其它新的活动，右左拉动滑动效果
	public static void exit_activity_slide_to_new_activity(Activity old_activity, Class<?> cls)
	{
		old_activity.startActivity(new Intent(old_activity, cls));
		old_activity.finish();
		old_activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		try
		{
			// Finishes every activity pushed by enter_activity_slide, e.g. with A then B stacked
			// and B calling this for C, A and B finish and C is left; an exception stops the loop
			// early, but the list is still cleared below.
			for(int i=0;i<live_activity.size();i++)
			{
				live_activity.get(i).finish();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Cleared whether or not the loop completed, so no entry from before the jump stays in the
		// stack.
		live_activity.clear();
	}
	
	//返回其它新的活动，右左拉动滑动效果,带有参数
	public static void exit_activity_slide_to_new_activity(Activity old_activity, Class<?> cls, String param_key,String para_value)
	{
		Intent intent = new Intent(old_activity, cls);		
		// The single string extra is read by the target under param_key.
		intent.putExtra(param_key,para_value);
		old_activity.startActivity(intent);
		old_activity.finish();
		old_activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
		
		try
		{
			// Same sweep as the overload without extras: finish each stacked activity, then clear.
			for(int i=0;i<live_activity.size();i++)
			{
				live_activity.get(i).finish();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		live_activity.clear();
	}	
	
	//返回其它新的活动，右左拉动滑动效果,带有参数
	public static void exit_activity_slide_to_new_activity(Activity old_activity, Class<?> cls,Bundle bundle)
	{
		Intent intent = new Intent(old_activity, cls);		
		// Every entry of the bundle is copied into the intent's extras.
		intent.putExtras(bundle);
		old_activity.startActivity(intent);
		old_activity.finish();
		old_activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
		
		try
		{
			// Same sweep as the other overloads: finish each stacked activity, then clear.
			for(int i=0;i<live_activity.size();i++)
			{
				live_activity.get(i).finish();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		live_activity.clear();
	}
	
	//跳转为左右拉动滑动效果
	public static void enter_activity_slide(Activity old_activity, Class<?> cls,Bundle bundle)
	{
		Intent intent = new Intent(old_activity, cls);		
		intent.putExtras(bundle);
		old_activity.startActivity(intent);
		// Unlike the exit methods, the caller stays alive and is only recorded, so a later
		// exit_activity_slide_to_new_activity can finish it.
		live_activity.add(old_activity);
		old_activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	//跳转为左右拉动滑动效果
    public static void enter_activity_slide(Activity old_activity, Class<?> cls,  String param_key,String param_value)
    {
		Intent intent = new Intent(old_activity, cls);		
		intent.putExtra(param_key, param_value);
		old_activity.startActivity(intent);
		live_activity.add(old_activity);
		old_activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    
    //跳转为左右拉动滑动效果
	public static void enter_activity_slide(Activity old_activity, Class<?> cls,  String param_key, String[] param_value)
    {
		Intent intent = new Intent(old_activity, cls);		
		intent.putExtra(param_key, param_value);
		old_activity.startActivity(intent);
		live_activity.add(old_activity);
		old_activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
	
	//跳转为左右拉动滑动效果
    public static void enter_activity_slide(Activity old_activity, Class<?> cls,  String param_key,int param_value)
    {
		Intent intent = new Intent(old_activity, cls);		
		intent.putExtra(param_key, param_value);
		old_activity.startActivity(intent);
		old_activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		live_activity.add(old_activity);
    }
    
    
    //跳转为左右拉动滑动效果
	public static void enter_activity_slide(Activity old_activity, Class<?> cls,  String param_key, int[] param_value)
    {
		Intent intent = new Intent(old_activity, cls);		
		intent.putExtra(param_key, param_value);
		old_activity.startActivity(intent);
		live_activity.add(old_activity);
		old_activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
	
	//带与回调的跳转
	//跳转为左右拉动滑动效果
	 public static void enter_activity_slide_result(Activity old_activity, Class<?> cls, int requestCode)
	 {
		 // The caller is not added to live_activity, so it stays outside the stack the other
		 // methods maintain and is not finished by their sweep.
		 old_activity.startActivityForResult(new Intent(old_activity, cls), requestCode);
		 old_activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	 }
	 
	 //跳转为左右拉动滑动效果
	public static void exit_activity_slide_result(Activity old_activity, Class<?> cls, 
			int resultCode)
	{
		// setResult has to come before finish so the result reaches the activity that called
		// startActivityForResult; this intent carries no extras.
		old_activity.setResult(resultCode,  new Intent(old_activity, cls));
		old_activity.finish();
		old_activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
		 
    //跳转为左右拉动滑动效果
    public static void enter_activity_slide_result(Activity old_activity, Class<?> cls, 
    		int requestCode, String param_key,String[] param_value)
    {
		Intent intent = new Intent(old_activity, cls);		
		intent.putExtra(param_key, param_value);
		old_activity.startActivityForResult(intent, requestCode);
		old_activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    
    //跳转为左右拉动滑动效果
    public static void exit_activity_slide_result(Activity old_activity, Class<?> cls, int resultCode, String param_key,String[] param_value)
    {
		Intent intent = new Intent(old_activity, cls);		
		intent.putExtra(param_key, param_value);
		// The string-array extra travels back with resultCode to the waiting activity.
		old_activity.setResult(resultCode,  intent);
		old_activity.finish();
		old_activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
    
    //跳转为左右拉动滑动效果
    public static void enter_activity_slide_result(Activity old_activity, Class<?> cls, 
    		int requestCode, String param_key,String param_value)
    {
		Intent intent = new Intent(old_activity, cls);		
		intent.putExtra(param_key, param_value);
		old_activity.startActivityForResult(intent, requestCode);
		old_activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    
    //跳转为左右拉动滑动效果
    public static void exit_activity_slide_result(Activity old_activity, Class<?> cls, int resultCode, String param_key,String param_value)
    {
		Intent intent = new Intent(old_activity, cls);		
		intent.putExtra(param_key, param_value);
		// Same result path as above, with one string extra under param_key.
		old_activity.setResult(resultCode,  intent);
		old_activity.finish();
		old_activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
