/*
 * Runs one search over the essay table and lists the matches. onCreate opens the database, copying
 * it from the bundled resource when the file is missing, reads Search_Key and Search_Type from the
 * starting Intent and calls Search_DB. Search_DB picks a query by type, fills search_list, closes
 * the cursor and database, and only then attaches the adapter. Each result is stored as id, title,
 * class and grade joined by "#ApE8#", and tapping one passes its id to ShowWin as SCID.
 */
package com.selnonex.chuzhong.daquan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class SearchList extends Activity 
{
	private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Colorsoft/SelnoNex";
	private final String DATABASE_FILENAME = "chuzhongzw.db";
	ArrayList<String> search_list;//保存查询结果的数组
	SQLiteDatabase database;
	private ImageButton Btn_Exit;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
		//绑定各控件和事件
		Btn_Exit = (ImageButton)findViewById(R.id.imageButton1);
		Btn_Exit.setOnClickListener(BtnClick);
		database = openDatabase();
		// Without a database there is nothing to query, so the screen closes before Search_DB
		// runs.
		if (database == null) { finish(); return; } // 数据库打不开时关闭本窗口
		//获取意图信息
		Intent intent = getIntent();
		String Search_Key = intent.getStringExtra("Search_Key");
		String Search_Type = intent.getStringExtra("Search_Type");
		Search_DB(Search_Key,Search_Type);
    }
    private void Search_DB(String Search_Key,String Search_Type)
    {
        TextView TextView_Count = (TextView)findViewById(R.id.textView1);
        search_list = new ArrayList<String>();
        //关键词作为参数传入，不拼接进SQL
        String like = "%"+Search_Key+"%";
        // Default of three placeholders for title, class and grade, kept for "按输入" and for any
        // type string not matched below.
        String[] args = new String[]{like, like, like};
    	String sql = "select id,title,class,nianji from SelnoNexDaQuan_ChuZhong where title like ? or class like ?  or nianji like ?  order by id  ";
    	// Each branch replaces the SQL and the argument array together, so the number of ? marks
    	// always equals the number of arguments.
    	if (Search_Type.equals("按年纪"))
    	{
    		sql = "select id,title,class,nianji from SelnoNexDaQuan_ChuZhong where nianji like ?  order by id  ";
    		args = new String[]{like};
    	}
    	else if (Search_Type.equals("按类别"))
    	{
    		// Category taps from ClassList land here; for example "初中一年级" matches rows whose class
    		// or nianji contains that text.
    		sql = "select id,title,class,nianji from SelnoNexDaQuan_ChuZhong where class like ? or nianji like ?  order by id  ";
    		args = new String[]{like, like};
    	}
    	else if (Search_Type.equals("按输入"))
    	{
    		sql = "select id,title,class,nianji from SelnoNexDaQuan_ChuZhong where title like ?  or class like ?  or nianji like ?  order by id  ";
    	}
		Cursor cursor = database.rawQuery(sql,args);
		if (cursor.getCount()>0)
		{//查询结果大于0
			// A blank key gives "%%", which matches every row, so the heading then shows a general
			// label instead of the empty key.
			if (Search_Key.trim().equals(""))
			{//没有输入关键词
				TextView_Count.setText("本地作文  "+cursor.getCount()+" 篇");
			}
			else
			{
				TextView_Count.setText(Search_Key+"  "+cursor.getCount()+" 篇");
			}
	    	// Rows are read in id order from the first row; one moveToNext per loop pass keeps the
	    	// index and cursor position in step.
	    	cursor.moveToFirst();  
	    	for (int i=0;i<cursor.getCount();i++)
	    	{
	    		search_list.add(cursor.getString(cursor.getColumnIndex("id"))
	    				 +"#ApE8#"+cursor.getString(cursor.getColumnIndex("title"))
	    				 +"#ApE8#"+cursor.getString(cursor.getColumnIndex("class"))
	    				 +"#ApE8#"+cursor.getString(cursor.getColumnIndex("nianji"))
	    				);	    		
	    		cursor.moveToNext();
	    	}
		}
		else
		{//根据关键字没有查询结果
			TextView_Count.setText("关键词："+Search_Key+"  什么也没查到");
		}
		cursor.close();
		// The database is closed after this single query; the list is built afterwards from
		// search_list, which no longer needs the cursor.
		database.close();
		Result_List_AdapterLoad();
		// The toast is shown whether or not any rows were found.
		Show_Toast("载入完成！");
    }
	private View.OnClickListener BtnClick  = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			// The top image button only closes this screen, returning to the one that started it.
			if  (v.getId()==Btn_Exit.getId())
			{
				finish();
			}
		}
	};
	//载入ListView
	private void Result_List_AdapterLoad()
    {
		ListView listview_result = (ListView)findViewById(R.id.listView1);
		listview_result.setAdapter(new ResultListAdapter(this));
		listview_result.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View     
	    	        view, int position, long id)
	    	    {//打开所选作文
				// Field 0 is the row id as text; ShowWin receives it under the key SCID.
				String[] ItemFields=search_list.get(position).split("#ApE8#");
				Intent intent = new Intent();//实例化Intent
				intent.putExtra("SCID", ItemFields[0]); 
				intent.setClass(SearchList.this, ShowWin.class);//使用ShowWin类创建Intent
				startActivity(intent);//显示Intent
	    	    }
	    	 });
    }
	class ResultListAdapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		private Context mContext = null;

		public ResultListAdapter(Context context) 
		{
			super();
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		public Object getItem(int position) 
		{
			return search_list.get(position);
		}

		public long getItemId(int position) 
		{
			return position;
		}

		public int getCount() 
		{
			return search_list.size();
		}

		/**
		 * The title shows field 1, and the info line shows grade from field 3 and class from field
		 * 2, the reverse of their stored order.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			String[] ItemFields=search_list.get(position).split("#ApE8#");
			View view;
			if (convertView == null) 
			{
				view = mInflater.inflate(R.layout.search_list_zi, null);
			} 
			else
			{
				view = mInflater.inflate(R.layout.search_list_zi, null);
			}
			TextView TextView_Title = (TextView)view.findViewById(R.id.textView1);
			TextView TextView_Info = (TextView)view.findViewById(R.id.textView22);
			TextView_Title.setText(ItemFields[1]);
			TextView_Info.setText("年级："+ItemFields[3]+"        类别："+ItemFields[2]);
			return view;
		}
	}
	public void Show_Toast(String message)
	{//显示消息提示
    	Toast.makeText(SearchList.this, message, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Same copy-then-open steps and path as in ClassList, so whichever screen runs first creates
	 * the file and the other reuses it.
	 */
	private SQLiteDatabase openDatabase()
	{//获取数据库
		SQLiteDatabase database = null;
		try 
		{
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;   
			File dir = new File(DATABASE_PATH);   
			if (!dir.exists())
			{   
				dir.mkdirs();   
			}  
			if (!(new File(databaseFilename)).exists()) 
			{   //如果不存在，则从raw资源复制数据库文件   
				InputStream is = SearchList.this.getResources().openRawResource(R.raw.chuzhongzw);  
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp");   
				try
				{
					byte[] buffer = new byte[8192];   
					int count = 0;    
					while ((count = is.read(buffer)) > 0)   
					{   
						fos.write(buffer, 0, count);   
					}   
				}
				finally
				{
					fos.close();   
					is.close();   
				}
				// 复制完成后才改名，中途失败只留下临时文件，下次启动重新复制
				new File(databaseFilename + ".tmp").renameTo(new File(databaseFilename));
			}   
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);   
		}
		catch(Exception e)
		{
		}
		return database;   
	}	
}
