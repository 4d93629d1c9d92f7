/*
 * Shows one essay, chosen by the id passed in the "SCID" intent extra. onCreate opens the
 * database, copying the bundled raw resource to external storage on first use, then Search_DB
 * reads the matching row and fills the title, the category and grade line, and the HTML body. If
 * no row matches, a toast is shown instead. The database is closed after this single query, and
 * the exit button finishes the activity.
 */
package com.selnonex.chuzhong.daquan;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ShowWin extends Activity {
	private ImageButton Btn_Exit;
	// 数据库相关
	SQLiteDatabase database;
	/**
	 * The opening activity uses the same folder and file name, so whichever activity runs first
	 * creates the copy that both then read.
	 */
	private final String DATABASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()+"/Colorsoft/SelnoNex";
	private final String DATABASE_FILENAME = "chuzhongzw.db";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showtxt);

		database = openDatabase(); // 打开数据库
		
		Btn_Exit = (ImageButton) findViewById(R.id.imageButton1);
		Btn_Exit.setOnClickListener(BtnClick);		//绑定退出按钮

		// 接收传递过来的参数数据
		String Sid = getIntent().getStringExtra("SCID");
		
		// If openDatabase returned null, Search_DB throws, and this catch closes the activity
		// instead of leaving an empty page.
		try {
			// 开始搜索指定ID的数据
			Search_DB(Sid);
		} catch (Exception e) {
			finish();
		}
	}

	/* 搜索数据库，参数Search_Key为要搜索的关键字 */
	private void Search_DB(String Search_Key) {
		String sql = "select * from "
				+ "SelnoNexDaQuan_ChuZhong" + " where id = ? ";

		// String.valueOf turns a missing extra into the text "null", so no row matches and the
		// "not found" toast is shown.
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(Search_Key) });
		
		if (cursor.getCount() > 0) {
			// Only the first matching row is displayed.
			cursor.moveToFirst();
			// A missing column makes getColumnIndex return -1 and getString throw; any views after
			// that point keep their layout text.
			try {
				TextView TextView_Title=(TextView)findViewById(R.id.textView2);
				TextView_Title.setText(cursor.getString(cursor.getColumnIndex("title")));
				
				TextView TextView_CC=(TextView)findViewById(R.id.textView3);
				TextView_CC.setText("分类："+cursor.getString(cursor.getColumnIndex("class"))+"        年级："+cursor.getString(cursor.getColumnIndex("nianji")));
				
				TextView TextView_TXT=(TextView)findViewById(R.id.textView4);
				// Each "<p>" gets eight non-breaking spaces, so "<p>Hello" renders as an indented
				// "Hello".
				TextView_TXT.setText(Html.fromHtml(cursor.getString(cursor.getColumnIndex("txt")).replaceAll("<p>", "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")));
			} catch (Exception e) {
			}
			// 此处节约代码量，直接对多个控件进行异常处理。
		} else {
			Show_Toast("作文不存在");
		}
		cursor.close();
		// Closing here means Search_DB can run only once per onCreate.
		database.close();
	}
	
	// 自定义的短信息提示
	public void Show_Toast(String str) {
		Toast.makeText(ShowWin.this, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns null if any step throws, including a failed copy or open.
	 */
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = this.getResources().openRawResource(
						R.raw.chuzhongzw);
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp");

				try {
					byte[] buffer = new byte[8192];
					int count = 0;
					// The loop ends when read returns -1 at end of stream.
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
			// If the file is still missing, this creates an empty database, and the later query on
			// the missing table throws.
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);
		} catch (Exception e) {
		}
		return database;
	}
	
	private View.OnClickListener BtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The id check limits the listener to the exit button.
			if (v.getId() == Btn_Exit.getId()) { finish(); } // 如果是退出按钮，则退出
		}
	};
}
