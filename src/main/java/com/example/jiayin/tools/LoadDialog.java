/*
 * Builds and shows a modal loading dialog with a spinning image and a text line, keeping the last
 * dialog, message and owning activity in static fields shared by every caller. The show overloads
 * fill in a default message when none is given, then call createLoadingDialog and show the result;
 * dismiss hides whichever dialog was created last. When cancelable, the back key finishes the
 * owning activity through ChangeActivityFunc.exit_activity_slide rather than only closing the
 * dialog.
 */
package com.example.jiayin.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiayin.myapplication.R;

public class LoadDialog {
	/**
	 * Only the most recently created dialog is kept; creating a second one before dismissing the
	 * first leaves the first out of reach of dismiss.
	 */
	static Dialog dialog = null;
    static String message = "加载中， 请稍候...";  
    static Activity activity = null;
	public static Dialog createLoadingDialog(Activity context, String message, boolean cancelable) { 
		activity = context;
		LoadDialog.message = message;
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_loading, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字  
		tipTextView.setText(message);//设置加载信息
		ImageView img = (android.widget.ImageView) v.findViewById(R.id.img);// 获取动画的图片
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
		img.startAnimation(hyperspaceJumpAnimation);
		Dialog loadingDialog = new Dialog(context,R.style.loading_dialog);// 创建自定义样式dialog  
		// Always non-cancelable at the dialog level; the cancelable flag only decides whether the
		// back-key handler below is installed.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(  
				LinearLayout.LayoutParams.FILL_PARENT,  
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局  
		dialog = loadingDialog;
		if(cancelable)
		{
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){  
	            public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {  
		               // Both the down and up back events are consumed so the dialog's own back
		               // handling never runs, but only ACTION_UP acts, so one press exits once.
		               if (keyCode == KeyEvent.KEYCODE_BACK) {
		            	   if (event.getAction() == KeyEvent.ACTION_UP) {//按下和抬起只退出一次
		            		   ChangeActivityFunc.exit_activity_slide(activity);
		            	   }
		            	   return true;
		               }
	               return false;  
	           }  
			});  						
		}
		return loadingDialog;  

    }
	
	
	//-------------------------------------------------------------dialog展示---------------------------	
	public static void show(Activity activity, String message)
	{
		if(message == null || message.length()<=0)
		{
			message = "加载中，请稍候...";
		}
		LoadDialog.activity = activity;
		LoadDialog.message = message;
		dialog = createLoadingDialog(activity, message, true);
		dialog.show();		
	}
	
	public static void show(Activity activity, String message, boolean cancelable)
	{
		if(message == null || message.length()<=0)
		{
			message = "加载中，请稍候...";
		}
		LoadDialog.activity = activity;
		LoadDialog.message = message;
		dialog = createLoadingDialog(activity, message, cancelable);
		dialog.show();		
	}
	
	public static void show(Activity activity)
	{
		// Checks only the stored static message, so this overload repeats whatever text the
		// previous show call set.
		if(LoadDialog.message == null || LoadDialog.message.length()<=0)
		{
			LoadDialog.message = "加载中，请稍候...";
		}
		LoadDialog.activity = activity;
		dialog = createLoadingDialog(activity, message, true);
		dialog.show();		
	}

	public static void scanshow(Activity activity)
	{
		if(LoadDialog.message == null || LoadDialog.message.length()<=0)
		{
			// Unlike show(Activity), an empty stored message stays empty here, so the dialog shows
			// no text.
			LoadDialog.message = "";
		}
		LoadDialog.activity = activity;
		dialog = createLoadingDialog(activity, message, true);
		dialog.show();
	}
	
	public static void dismiss()
	{
		// Needs an earlier show or createLoadingDialog call, since dialog starts as null.
		if(dialog.isShowing())
		{
			dialog.dismiss();
		}
		
	}

}
