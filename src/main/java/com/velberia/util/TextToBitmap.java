/*
 * Builds a shareable image by drawing a word, its symbol and its meaning, followed by a @词典助手
 * line, under a source picture on a white canvas. It then writes the result as share.png in
 * Const.CATCH_DIRECTORY. Once set, the path is returned even if writing fails afterwards; a
 * failure before that returns an empty string.
 */
package com.velberia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.velberia.Application.KApp;

import java.io.File;
import java.io.FileOutputStream;

public class TextToBitmap {
	public String textToBitmap(Context context, String srcImg, String word, String symbol, String meaning)
	{
		String imagePath = "";
		try
		{
			KApp app = (KApp)context.getApplicationContext();
			app.colorFactory.getColor(); 
				
			TextPaint paint = new TextPaint();
			paint.setTextSize(Utils.sp2px(context, 20));
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setColor(Color.argb(255, 44, 44, 44));
			TextPaint sPaint = new TextPaint();
			sPaint.setTextSize(Utils.sp2px(context, 15));
			sPaint.setAntiAlias(true);
			sPaint.setDither(true);
			sPaint.setColor(Color.argb(255, 44, 44, 44));
			TextPaint cPaint = new TextPaint();
			cPaint.setTextSize(Utils.sp2px(context, 15));
			cPaint.setAntiAlias(true);
			cPaint.setDither(true);
			cPaint.setColor(Color.argb(255, 44, 44, 44));
			
			// decodeFile returns null for an unreadable file, and the getWidth call that follows
			// then throws into the catch block, so an empty path is returned.
			Bitmap orgBitmap = BitmapFactory.decodeFile(srcImg);
			// Each block wraps at the source width minus 40 pixels with 1.3 line spacing; for a
			// 720-pixel-wide picture the text wraps at 680.
			StaticLayout wlayout = new StaticLayout(word, paint, orgBitmap.getWidth() - 40, 
						Layout.Alignment.ALIGN_NORMAL,1.3f,0.0f,true);
			StaticLayout slayout = new StaticLayout(symbol, sPaint, orgBitmap.getWidth() - 40,
					Layout.Alignment.ALIGN_NORMAL,1.3f,0.0f,true);
			StaticLayout clayout = new StaticLayout(meaning + "\n\n@词典助手", cPaint, orgBitmap.getWidth() - 40,
					Layout.Alignment.ALIGN_NORMAL,1.3f,0.0f,true);
			
			int orgHeight = orgBitmap.getHeight();
			// Adds the source height, the three text blocks and 40 pixels for the gaps used while
			// drawing; for example, 400 + 60 + 45 + 200 + 40 = 745.
			int targetHeight = 40 +  wlayout.getHeight() + slayout.getHeight() + clayout.getHeight() + orgHeight;
			//根据大小，创建新的bitmap
			
			Bitmap targeBitmap = Bitmap.createBitmap(orgBitmap.getWidth(), targetHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(targeBitmap);
			canvas.drawARGB(0xff, 0xff, 0xff, 0xff); //填充白色
			
			canvas.drawBitmap(orgBitmap, 0, 0, null);
			// Translations accumulate, so each later block is placed relative to the one before
			// it; text starts 15sp in from the left edge and 15sp below the picture.
			canvas.translate(Utils.sp2px(context, 15),  
									orgBitmap.getHeight() + Utils.sp2px(context, 15)); //从位置开始绘制
			wlayout.draw(canvas);
			
			canvas.translate(0,  wlayout.getHeight());
			slayout.draw(canvas);		
			
			// Leaves a 10dp gap between the symbol and the meaning.
			canvas.translate(0,  slayout.getHeight() + Utils.dip2px(context, 10));
			clayout.draw(canvas);	
			
			imagePath = Const.CATCH_DIRECTORY + File.separator + "share.png";
			File file = new File(imagePath);
			if(!file.exists()){
				file.createNewFile();
			}
			
			FileOutputStream fos = new FileOutputStream(file);
			// The quality value 100 is ignored for PNG, which is lossless.
			targeBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return imagePath;
	}
}
