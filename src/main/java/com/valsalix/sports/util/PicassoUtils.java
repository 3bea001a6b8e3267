/*
 * Loads images into an ImageView with Picasso, using the resource id as placeholder, as error
 * image, or as the whole image when the URL is null or empty. The URL variants fit to the view,
 * crop to a 150x150 icon, or resize to a given size. The resource-only overloads print failures
 * rather than rethrow them.
 */
package com.valsalix.sports.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoUtils {
     
	   public static void setImgage(Context context,String url,int resID,ImageView view){
		   if(url != null && !"".equals(url)){
			   Picasso.with(context).load(url).placeholder(resID).fit().error(resID).into(view);
		   }else{
			   // With no URL, the resource itself is loaded, without placeholder or error image.
			   Picasso.with(context).load(resID).into(view);
		   }
		  
	   }
	   
	   public static void setIcon(Context context,String url,int resID,ImageView view){
		   if(url != null && !"".equals(url)){
			   // centerCrop fills the 150x150 box and trims the overflow, keeping the aspect
			   // ratio.
			   Picasso.with(context).load(url).placeholder(resID).resize(150, 150).centerCrop().error(resID).into(view);
		   }else{
			   Picasso.with(context).load(resID).into(view);
		   }
		   
	   }
	   /**
	    * 非调整大小加载
	    */
	   public static void loadImage(Context c,String url,ImageView imgView,int resId){
		   // A null view also takes the resource path, where any exception is caught and printed.
		   if(url == null || "".equals(url) || imgView == null){
			   loadImage(c,imgView,resId);
		   }else{
			   
			   Picasso.with(c).load(url).error(resId).into(imgView);
		   }  
	   }
	   
	   /***
	    * 调整大小加载
	    */
	   public static void loadResizeImage(Context c,String url,ImageView imgView,int resId,int width,int height){
		   if(url == null || "".equals(url) || imgView == null){
				 loadResizeImage(c,imgView,resId,width,height);
		   }else{
			   Picasso.with(c).load(url).resize(width, height).error(resId).into(imgView);
		   }
	   }
	   
	   public static void loadResizeImage(Context c,ImageView imgView,int resId,int width,int height){
		   try {
			   // The fallback is resized too, so it gets the same size a URL image would.
			   Picasso.with(c).load(resId).resize(width, height).error(resId).into(imgView);
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
	   }
	   
	   public static void loadImage(Context c,ImageView imgView,int resId){
		   try {
			   Picasso.with(c).load(resId).error(resId).into(imgView);
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
	   }

}
