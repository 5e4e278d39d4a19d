/*
 * Handles the reply to loadData. A blank body just stops, and a JSON reply whose status is not "0"
 * shows its msg as a toast. Otherwise the data array is parsed into DTMfq items, put in front of
 * dataList, and shown through a new MfqListAdapter stamped with the server's systime. Each new
 * item is also written to the local dtmfq table. Parse or database errors and HTTP failures end in
 * the generic request-failed toast.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import android.content.ContentValues;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.bean.DTMfq;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.db.mfq.MfqTable;
import com.drameto.mobile.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;

final class ListResponseHandler extends TextHttpResponseHandler{
	
	private DongTaiMeiFaQuanActivity activity;
	
	ListResponseHandler(DongTaiMeiFaQuanActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int statusCode, String responseString) {     //返回后的处理

		LogUtil.e("FaXingQuanModelActivity", "statusCode="+statusCode+"  onSuccess"+responseString);
		
        // The loading dialog and the refresh indicator are stopped before any check, so they end
        // on every success path, including the early return below.
        activity.dismissLoadingDialog(); 
		activity.listView.onRefreshComplete();
		
		LogUtil.e("FaXingQuanModelActivity", "responseString="+responseString);
		
		if(!AppHelper.isNotEmptyString(responseString)){
			activity.dismissLoadingDialog(); 
			return;
		}
		
		try{
			
			//将响应内容接收，并进行数据初始化
			JSONObject itemJSONObject = JSONObject.parseObject(responseString);
			// status is compared as a string; a reply without status throws here and is handled by
			// the catch block.
			if(!itemJSONObject.getString("status").equals("0")){   //判断status是否为"0"
				
				activity.dismissLoadingDialog(); 									   //有错误信息就获取错误提示并显示
				activity.showToast(itemJSONObject.getString("msg"));
				
				LogUtil.e("FaXingQuanModelActivity", "statusCode="+statusCode+"  onSuccess"+responseString);
				
			}else{
				// systime is handed to the adapter, which passes it to formatTimeAgo as the
				// reference time for every row's age.
				long systime = itemJSONObject.getLong("systime");
				JSONArray jsonArray = itemJSONObject.getJSONArray("data");    //没有错误就取出"data"的值，data是JSON数组，集合是数据
				List<DTMfq> newData = JSON.parseArray(jsonArray.toString(), DTMfq.class);   //将data解析并存到对应字段中
				LogUtil.e("FaXingQuanModelActivity","size="+newData.size());
				activity.dismissLoadingDialog(); 
				
				//数据集合为activity.dataList
				activity.dataList.addAll(0, newData);
				
				
				//添加适配器，这样数据就显示在屏幕上了
				activity.adapter = new MfqListAdapter(activity.getSelf(), activity.dataList, activity.handler);
				activity.adapter.systime = systime;
				activity.listView.setAdapter(activity.adapter);
				
				// The check is on the whole list, not the reply. With 3 local rows and 0 new ones,
				// the loop runs zero times, dbHelper is still closed, and the list stays visible.
				if(activity.dataList.size() > 0){
					
					//将新数据保存到本地表dtmfq
					for(int i=0; i<newData.size(); i++){
						// Each new item becomes a dtmfq row. _id holds the viewer's id (MfqTable
						// reads and clears by it), iddongtai the item id and createtime ctime.
						MfqTable dbHelper = activity.dbHelper;
						DTMfq m = newData.get(i);
						
						ContentValues values = new ContentValues();
						values.put("_id", AppConfig.currentUser.userid);
						values.put("fid", m.fid);
						values.put("fphoto", m.fphoto);
						values.put("fname", m.fname);
						values.put("fsex", m.fsex);
						values.put("iddongtai", m.id);
						values.put("stylephoto", m.stylephoto);
						values.put("styleid", m.styleid);
						values.put("tid", m.tid);
						values.put("tname", m.tname);
						values.put("tp", m.tp);
						values.put("createtime", m.ctime);
						values.put("comment", m.comment);
						
						dbHelper.database.insert("dtmfq", null, values);
						
					}
					// The helper is closed once, after all inserts, rather than once per row.
					activity.dbHelper.close();
					
					activity.emptyView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				}else{
					// With nothing to show, the empty text takes the list's place.
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
					
				}
				 
			}
			
		}catch(Exception e){
			// Any exception from parsing or inserting ends here with the generic failure toast.
			e.printStackTrace();
			//不成功显示提示
			activity.dismissLoadingDialog(); 
			activity.showRequestFailedToast();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {  //失败后的处理
		LogUtil.e("FaXingQuanModelActivity", "failure############"+responseString+"==="+throwable.getMessage());
        activity.dismissLoadingDialog(); 
        activity.showRequestFailedToast();
	}
}
