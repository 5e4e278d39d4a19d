/*
 * Parses the dashboard summary reply for DongTaiActivityCopy and pushes it into the screen's text
 * views and counters. A successful reply carries a "data" array whose first five entries are read
 * by position: entry 0 feeds sixinText, 1 yuyueText, 2 xingchengText, 3 yejiText and 4
 * birthdayText. Their num values are kept in the activity's count fields, which
 * SlideAnimationListener reads back later, and are drawn through updateCounts. Both callbacks
 * dismiss the loading dialog and reset AppConfig.isReady to false.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.DTAllStyle;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;

final class DongTaiCopyResponseHandler extends TextHttpResponseHandler {
	private DongTaiActivityCopy copy;

	DongTaiCopyResponseHandler(DongTaiActivityCopy copy) {
		this.copy = copy;
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		copy.dismissLoadingDialog();
		LogUtil.e(this,"responseString111111=" + responseString);
		AppConfig.isReady = false;
		if (!AppHelper.isNotEmptyString(responseString)) {
			copy.dismissLoadingDialog();
			return;
		}
		try {
			JSONObject jsonObject = JSONObject.parseObject(responseString);
			// Status "98" zeroes all five counters. Any status other than "0" is only logged and
			// leaves the views as they were.
			if (jsonObject.getString("status").equals("98")) {
				copy.dismissLoadingDialog();
				copy.updateCounts(0, 0, 0, 0, 0);
			} else if (!jsonObject.getString("status").equals("0")) {
				copy.dismissLoadingDialog();
				LogUtil.e("statusCode=" + statusCode + "  onSuccess"+ responseString);
			} else {
				long system_date = jsonObject.getLong("systime");
				List<DTAllStyle> new_d2 = JSON.parseArray(jsonObject.getJSONArray("data").toString(),DTAllStyle.class);

				String sixinTxt = "";
				String type = "";
				if (new_d2 != null && new_d2.size() > 0) {
					JSONObject object;
					try {
						// Entry 0's content is itself a JSON object holding "type" and "content".
						// If it fails to parse, the catch below clears sixinText and the rest of
						// the update still runs.
						object = JSON.parseObject(new_d2.get(0).content);
						if(object!=null){
							String content = "";
							if (object.containsKey("content"))
								content = object.getString("content");
							
							if (object.containsKey("type"))
								type = object.getString("type");
							
							// Example: from "A", type "txt" and content "hi" give "A:hi". For
							// "img" and "audio" the sender is followed by a fixed bracketed label
							// instead of the body. Any other type leaves sixinText unchanged.
							if(AppHelper.isNotEmptyString(type)){
								if (type.equals("txt")) {
									sixinTxt = new_d2.get(0).from + ":" + content;
									copy.sixinText.setText(sixinTxt);
                                }
								if (type.equals("img")) {
									sixinTxt = new_d2.get(0).from + ":[图片]";
									copy.sixinText.setText(sixinTxt);
                                }
								if (type.equals("audio")) {
									sixinTxt = new_d2.get(0).from + ":[语音]";
									copy.sixinText.setText(sixinTxt);
                                }
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						copy.sixinText.setText("");
					}

					// The list must hold at least five entries; with fewer, get throws and the
					// outer catch only dismisses the dialog, after entry 0 may already be on
					// screen.
					copy.yuyueText.setText(new_d2.get(1).content);
					copy.xingchengText.setText(new_d2.get(2).content);
					copy.yejiText.setText(new_d2.get(3).content);
					copy.birthdayText.setText(new_d2.get(4).content);
					// The entry id and its jsondata are stored as view tags so they can be read
					// back from birthdayText and birthdayLayout.
					copy.birthdayText.setTag(new_d2.get(4).id);
					copy.birthdayLayout.setTag(new_d2.get(4).jsondata);
					// Passes the texts as they now stand on screen, so a failed entry-0 parse
					// passes an empty first text.
					copy.setDisplayTexts(DongTaiActivityCopy.getViewText(copy.sixinText),
							DongTaiActivityCopy.getViewText(copy.yuyueText), DongTaiActivityCopy.getViewText(copy.xingchengText),
							DongTaiActivityCopy.getViewText(copy.yejiText),DongTaiActivityCopy.getViewText(copy.birthdayText));
					// Kept separately so SlideAnimationListener.onAnimationEnd can redraw the same
					// counts after its animation.
					copy.sixinNum = new_d2.get(0).num;
					copy.yuyueNum = new_d2.get(1).num;
					copy.xingchengNum = new_d2.get(2).num;
					copy.yejiNum = new_d2.get(3).num;
					copy.birthdayNum = new_d2.get(4).num;
					copy.updateCounts(new_d2.get(0).num,new_d2.get(1).num, new_d2.get(2).num,new_d2.get(3).num, new_d2.get(4).num);
					// The yeji stats request is made only on this full success path.
					copy.requestYejiStats();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			copy.dismissLoadingDialog();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
		LogUtil.e("failure############" + responseString + "==="+ throwable.getMessage());
		copy.dismissLoadingDialog();
		AppConfig.isReady = false;
	}
}
