/*
 * Splash screen that opens, and on first use copies, the bundled essay database in onCreate. After
 * a two-second delay it counts the stored essays, shows that count in a toast, and starts
 * ClassList. The database is opened once here and closed inside Search_DB, so the count runs once
 * per launch.
 */
package com.selnonex.chuzhong.daquan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class opening extends Activity {
	SQLiteDatabase database;
	private final String DATABASE_PATH = Environment
	.getExternalStorageDirectory().getAbsolutePath()+"/Colorsoft/SelnoNex";
	private final String DATABASE_FILENAME = "chuzhongzw.db";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_opening);
		
		database = openDatabase(); // 打开数据库
		
		Handler handler = new Handler();
		// The runnable runs on the main thread after 2000 ms, so it may show the toast and start
		// the next activity.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run()
			{
				// 查询ID不为-1的记录，即全部作文；数据库打不开时跳过
				if (database != null) { Search_DB("-1"); }

				Intent i=new Intent(opening.this,ClassList.class);
                startActivity(i);
                // Finishing removes the splash screen, so pressing Back from ClassList does not
                // return to it.
                finish();
			}
		}, 2000);
	}
	// 搜索数据库
	private void Search_DB(String Search_Key) {
		// With "-1" this counts every row whose id is not -1, for example 500 for a table of 500
		// essays.
		String sql = "select id from " + "SelnoNexDaQuan_ChuZhong"
				+ " where id <>'"+Search_Key+"'";
		Cursor cursor = database.rawQuery(sql, null);
		// An empty table shows no toast.
		if (cursor.getCount() > 0) {
			Show_Toast("本地数据库包含作文 " + cursor.getCount() + " 篇！");
		}
		cursor.close();
		database.close();
	}
	// 自定义函数，通知用户查询结果
	public void Show_Toast(String str) {
		Toast.makeText(opening.this, str, Toast.LENGTH_SHORT).show();
	}
	private SQLiteDatabase openDatabase() {
		// 打开数据库，不存在时先从资源中复制
		SQLiteDatabase database = null;
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (!(new File(databaseFilename)).exists()) {
				// 获得res/raw文件夹中的数据库文件的数据流
				InputStream is = this.getResources().openRawResource(
						R.raw.chuzhongzw);
				// The data goes to a ".tmp" file first, so the real file name appears only after a
				// complete copy.
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp");

				try {
					byte[] buffer = new byte[8192];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				} finally {
					fos.close();
					is.close();
				}
				// 复制完成后才改名，中途失败只留下临时文件，下次启动重新复制
				new File(databaseFilename + ".tmp").renameTo(new File(databaseFilename));
			}
			// Returns null on any failure, and run() checks for that before counting.
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);
		} catch (Exception e) {
		}
		return database;
	}
	
}
