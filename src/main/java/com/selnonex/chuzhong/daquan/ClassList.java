/*
 * Shows the main screen: a fixed list of essay categories, a search box with a local-search button
 * and a web-search button, and an about dialog. onCreate opens the essay database, attaches one
 * click listener to all three buttons and fills the list through Load_ClassMenu. Each menu entry
 * is one string of three fields joined by "#ApE8#": the label, a count shown beside it, and the
 * keyword that a tap passes on. Local search and category taps both hand a key and a search type
 * to SearchList in an Intent. Web search and the dialog buttons hand a site label, a key and an
 * address to WebWin.
 */
package com.selnonex.chuzhong.daquan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ClassList extends Activity 
{
	//定义资源
	private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Colorsoft/SelnoNex";
	private final String DATABASE_FILENAME = "chuzhongzw.db";
	/**
	 * Each entry holds label, count and search keyword separated by "#ApE8#"; the adapter and the
	 * item click listener both split on that marker and read fields 0 to 2.
	 */
	ArrayList<String> myMenuList;//保存分类菜单项的数组
	/**
	 * Assigned in onCreate but not queried on this screen; it is null if openDatabase caught an
	 * exception.
	 */
	SQLiteDatabase database;
	private ImageButton Btn_About;
	private Button Btn_BDCX;
	private Button Btn_CX_Baidu;

	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainact);
    	// Opening here copies the bundled database to external storage when the file is missing,
    	// before any search screen runs.
    	database = openDatabase();
    	//绑定各控件和事件
		Btn_BDCX = (Button)findViewById(R.id.button_search);
		Btn_BDCX.setOnClickListener(BtnClick);
		Btn_CX_Baidu = (Button)findViewById(R.id.button_baidu);
		Btn_CX_Baidu.setOnClickListener(BtnClick);
		Btn_About = (ImageButton)findViewById(R.id.imageButton1);
		Btn_About.setOnClickListener(BtnClick);
		// The soft keyboard stays hidden when the screen opens, even though the layout has an edit
		// box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		Load_ClassMenu();
    }
    /**
     * One listener serves all three buttons and tells them apart by view id; the button fields it
     * compares against are assigned in onCreate before the listener is attached.
     */
    private View.OnClickListener BtnClick  = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			if  (v.getId()==Btn_BDCX.getId())
			{//搜索
				EditText EditText_Search = (EditText)findViewById(R.id.editText1);
				// Input that is blank after trimming does nothing; otherwise the trimmed text is
				// searched with type "按输入", which SearchList matches against title, class and
				// grade.
				if (!EditText_Search.getText().toString().trim().equals(""))
				{//输入不为空
					Go_Search(EditText_Search.getText().toString().trim(),"按输入");
				}
			}
			else if (v.getId()==Btn_CX_Baidu.getId())
			{//百度搜索
				EditText EditText_Search = (EditText)findViewById(R.id.editText1);
				if (!EditText_Search.getText().toString().trim().equals(""))
				{//输入不为空
					try {
						// The keyword is percent-encoded in GB2312 for the query string, while the
						// plain trimmed text goes into Search_Key; if the charset is unsupported
						// the catch is reached and no screen opens.
						String name = URLEncoder.encode(EditText_Search.getText().toString().trim(), "GB2312");
						Intent intent = new Intent();//实例化Intent
						intent.putExtra("WebSite", "百度作文");
						intent.putExtra("Search_Key", EditText_Search.getText().toString().trim());
						intent.putExtra("OpenUrl","http://wap.baidu.com/ssid=0/from=0/bd_page_type=1/uid=BAIDU_UID/s?word="+name+"&uc_param_str=upssntdnvelami&st_1=111041&st_2=102041&pu=sz%40224_220&idx=20000&tn_1=webmain&tn_2=fwapadv&ct_1=%E6%90%9C%E7%BD%91%E9%A1%B5");
						intent.setClass(ClassList.this, WebWin.class);//使用WebWin类创建Intent
						startActivity(intent);//显示Intent
					} catch (UnsupportedEncodingException e) {
					}
				}

			}
			else if (v.getId()==Btn_About.getId())
			{//关于我们
				// Stays empty if the package lookup fails, so the dialog then shows no version
				// number.
				String p_version = "";
				PackageManager packageManager = getPackageManager();
				try {
					PackageInfo packInfo = packageManager.getPackageInfo("com.selnonex.chuzhong.daquan", 0);
					p_version = packInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// The positive and neutral buttons each open WebWin with a fixed label, key and
				// address.
				Dialog alertDialog = new AlertDialog.Builder(ClassList.this).
						setTitle("初中作文大全").
						setMessage("当前版本："+p_version+"\n感谢您对《初中作文大全》的支持，本App作文数据均来自互联网，若有版权等争议，请与appsite.example联系及时删除。本APP完全免费，力图教育事业更方便！\n\nPowered By 张三 \nBlog: appsite.example").
						setIcon(R.drawable.ic_launcher).
						setPositiveButton("检查更新", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								Intent intent = new Intent();//实例化Intent
								intent.putExtra("WebSite", "更新");
								intent.putExtra("Search_Key", "《初中作文大全》");
								intent.putExtra("OpenUrl","http://appsite.example/App/Android.aspx?appname=xxzwdq");
								intent.setClass(ClassList.this, WebWin.class);//使用WebWin类创建Intent
								startActivity(intent);//显示Intent
							}
						}).
						setNeutralButton("作者博客", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								Intent intent = new Intent();//实例化Intent
								intent.putExtra("WebSite", "Blog");
								intent.putExtra("Search_Key", "张三 ");
								intent.putExtra("OpenUrl","http://appsite.example/");
								intent.setClass(ClassList.this, WebWin.class);//使用WebWin类创建Intent
								startActivity(intent);//显示Intent
							}
						}).
						create();

				alertDialog.show();
			}

		};
	};
	/**
	 * Both values are trimmed again here; SearchList reads them back under the same extra names
	 * and chooses its SQL by comparing the type string exactly.
	 */
	private void Go_Search(String Skey,String Stype)
	{//搜索操作
		Intent intent = new Intent();//实例化Intent
		intent.putExtra("Search_Key", Skey.trim());
		intent.putExtra("Search_Type", Stype.trim());
		intent.setClass(ClassList.this, SearchList.class);//使用SearchList类创建Intent
		startActivity(intent);//显示Intent
	}
	public void Show_Toast(String message)
	{//显示消息提示
    	Toast.makeText(ClassList.this, message, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Builds the fixed category list and attaches the adapter and tap handler; list positions
	 * equal myMenuList indexes, which the click handler relies on.
	 */
	private void Load_ClassMenu()
	{
		ListView listview1 = (ListView)findViewById(R.id.listView1);
		myMenuList = new ArrayList<String>();
		// The separator must be the same literal that the split calls below use, or field lookups
		// would fail.
		String Sk = "#ApE8#";
		myMenuList.add("读后感"+Sk+"778"+Sk+"读后感");
		myMenuList.add("话题作文"+Sk+"1356"+Sk+"话题");
		myMenuList.add("日记"+Sk+"505"+Sk+"日记");
		myMenuList.add("散文"+Sk+"437"+Sk+"散文");
		myMenuList.add("诗歌"+Sk+"392"+Sk+"诗歌");
		myMenuList.add("书信"+Sk+"463"+Sk+"书信");
		myMenuList.add("说明文"+Sk+"473"+Sk+"说明文");
		myMenuList.add("童话寓言"+Sk+"290"+Sk+"童话寓言");
		myMenuList.add("想象作文"+Sk+"1494"+Sk+"想象");
		myMenuList.add("小说"+Sk+"642"+Sk+"小说");
		myMenuList.add("写景作文"+Sk+"1909"+Sk+"写景");
		myMenuList.add("写人作文"+Sk+"1554"+Sk+"写人");
		myMenuList.add("写物作文"+Sk+"729"+Sk+"写物");
		myMenuList.add("叙事作文"+Sk+"2443"+Sk+"叙事");
		myMenuList.add("续写改写"+Sk+"202"+Sk+"续写改写");
		myMenuList.add("演讲稿"+Sk+"212"+Sk+"演讲稿");
		myMenuList.add("议论文"+Sk+"2049"+Sk+"议论文");
		myMenuList.add("杂文"+Sk+"139"+Sk+"杂文");
		// The middle numbers are literals shown as the count beside each label; they are not read
		// from the database.
		myMenuList.add("初一作文"+Sk+"15465"+Sk+"初中一年级");
		myMenuList.add("初二作文"+Sk+"2377"+Sk+"初中二年级");
		myMenuList.add("初三作文"+Sk+"1998"+Sk+"初中三年级");
		myMenuList.add("中考满分作文"+Sk+"967"+Sk+"中考满分作文");
		myMenuList.add("中考作文指导"+Sk+"136"+Sk+"中考作文指导");
		myMenuList.add("其它"+Sk+"2657"+Sk+"其它");

		listview1.setAdapter(new MenuListAdapter(this));
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View     
	    	        view, int position, long id)
	    	    {//单击搜索
				// For example "写景作文#ApE8#1909#ApE8#写景" splits into three fields, and field 2,
				// "写景", is searched with type "按类别", which SearchList matches against class or
				// grade.
				String[] ItemFields=myMenuList.get(position).split("#ApE8#");
				Go_Search(ItemFields[2].trim(),"按类别");
	    	        									
	    	    }
	    	 });
	}
	/**
	 * Adapter over myMenuList; it reads the outer list on each call, so the list must be filled
	 * before the adapter is attached.
	 */
	class MenuListAdapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		private Context mContext = null;

		public MenuListAdapter(Context context) 
		{
			super();
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		public Object getItem(int position) 
		{
			return myMenuList.get(position);
		}

		public long getItemId(int position) 
		{
			return position;
		}

		public int getCount() 
		{
			return myMenuList.size();
		}

		/**
		 * Field 0 becomes the title and field 1 the info line, so "读后感#ApE8#778#ApE8#读后感" shows
		 * "读后感" and " 778  篇".
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			String[] ItemFields=myMenuList.get(position).split("#ApE8#");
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
			TextView_Title.setText(ItemFields[0]);
			TextView_Info.setText(" "+ItemFields[1]+"  篇");
			return view;
		}
	}
	/**
	 * Returns an open database, or null if any step throws, because the catch below is empty.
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
			// The copy is made only when the final file is missing, so an existing database file
			// is never replaced by the bundled one.
			if (!(new File(databaseFilename)).exists()) 
			{   //如果不存在，则从raw资源复制数据库文件   
				InputStream is = ClassList.this.getResources().openRawResource(R.raw.chuzhongzw);  
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp");   
				try
				{
					byte[] buffer = new byte[8192];   
					int count = 0;    
					// read returns -1 at end of stream, which ends the loop; each pass writes only
					// the bytes actually read.
					while ((count = is.read(buffer)) > 0)   
					{   
						fos.write(buffer, 0, count);   
					}   
				}
				finally
				{
					// Both streams are closed even when a write throws; the exception then skips
					// the rename and lands in the outer catch.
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
