package com.soldevia.PixelQuest.alipayHQ.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.soldevia.goldminer.MainActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{


	public static  int ReqState = -1;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("微信登录注册监听");
		try
		{
			System.out.println("微信登录111");
			// Hands the launching intent to the SDK, which then calls onReq or onResp on this
			// activity.
			MainActivity.wx_api.handleIntent(this.getIntent(),this);
		}
		catch (Exception e)
		{
			System.out.println("微信登录222");
			e.printStackTrace();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println("微信登录333");

	}

	@Override
	public void onResp(BaseResp resp)
	{
		System.out.println("微信登录444 code ");
		if(resp.errCode == BaseResp.ErrCode.ERR_OK) {
			// The cast assumes a login response; only a successful one forwards the code to
			// JavaScript.
			String code = ((SendAuth.Resp) resp).code;
			System.out.println("微信返回临时code " + code);
			System.out.println("==========code is ===========" + code);

			MainActivity.callJsFunction(code);
		}
		// Every response closes this activity, a cancelled or failed login too.
		this.finish();
	}

}
