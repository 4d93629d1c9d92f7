package com.selnonex.chuzhong.daquan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Opens the page that ClassList passes in the extra OpenUrl; the extras Search_Key and WebSite
 * name it in the title line.
 */
public class WebWin extends Activity {
	private ImageButton Btn_Exit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webs);

		Btn_Exit = (ImageButton) findViewById(R.id.imageButton1);
		Btn_Exit.setOnClickListener(BtnClick);		//绑定退出按钮

		// 接收传递过来的参数数据
		Intent intent = getIntent();
		TextView TextView_Title = (TextView) findViewById(R.id.textView1);
		TextView_Title.setText(intent.getStringExtra("Search_Key") + " - " + intent.getStringExtra("WebSite"));

		// 在本窗口内打开网页及其跳转
		WebView webview = (WebView) findViewById(R.id.webview1);
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(intent.getStringExtra("OpenUrl"));
	}

	private View.OnClickListener BtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == Btn_Exit.getId()) { finish(); } // 如果是退出按钮，则退出
		}
	};
}
