/*
 * Shows another user's profile and lets the viewer chat, follow or unfollow, open their works and
 * set a remark name. onCreate posts a profile request for the uid from the intent. The buttons
 * then act on userInfo and skip their work while it, or its relations, is null. Every click,
 * including those from the remark dialog's views, goes through onClick and is told apart by view
 * id, and each network reply goes to a handler class that is given this activity.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.UserOther;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.me.zuopin.ZuoPinActivity;
import com.drameto.mobile.ui.message.activity.ChatActivity;
import com.drameto.mobile.ui.message.unit.ChatList;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.views.roundimageview.RoundedImageView;

public class OtherPersonActivity extends BaseActivity {
	RoundedImageView avatarView;
	TextView userNameText;
	RelativeLayout worksLayout;
	TextView followButton;
	TextView followersText;
	TextView followingText;
	TextView likesText;
	/**
	 * A uid that fails isNotEmptyString is replaced by "" in onCreate, so the profile request
	 * still carries a uid value.
	 */
	private String userId;
	private String leftText = "";
	/**
	 * Not assigned in this class; each click branch below checks it for null before use.
	 */
	UserOther userInfo;
	ImageView vipIcon;
	ImageView sexIcon;
	ImageView starIcon;

	private TextView chatButton;
	private RelativeLayout remarkLayout;
	TextView remarkText;
	private DialogUtil dialog = null;
	/**
	 * Rebuilt on every tap of the remark row; the dialog's click cases read it.
	 */
	DialogLayout remarkDialog = null;

	@Override
	public final void initViews() {
		this.findViewById(R.id.relativeLayout_other_detail_sex_labs);
		this.findViewById(R.id.linearLayout_other_detail_sex_container);
		this.findViewById(R.id.frameLayout_other_detail_sex_container);
		this.findViewById(R.id.layout_spread_out);
		avatarView = ((RoundedImageView) this
				.findViewById(R.id.imageView_other_detail_avatar));
		userNameText = ((TextView) this
				.findViewById(R.id.imageView_other_detail_nickname));
		worksLayout = ((RelativeLayout) this
				.findViewById(R.id.layout_works_count));
		this.findViewById(R.id.textView_other_works_count);
		this.findViewById(R.id.imageView_other_detail_add_common_follow);

		remarkLayout = ((RelativeLayout) this
				.findViewById(R.id.layout_length_community_follow_count));
		remarkText = ((TextView) this
				.findViewById(R.id.textView_community_follow_count));
		followButton = ((TextView) this
				.findViewById(R.id.imageView_other_detail_add_follow));
		// 聊天
		chatButton = (TextView) this.findViewById(R.id.btn_chat);
		followersText = ((TextView) this
				.findViewById(R.id.imageView_other_detail_featured_count));
		this.findViewById(R.id.textView_other_detail_comment_count);
		this.findViewById(R.id.layout_length_follow_count);
		followingText = ((TextView) this
				.findViewById(R.id.textView_common_follow_count));
		likesText = ((TextView) this
				.findViewById(R.id.textView_other_detail_like_count));

		vipIcon = ((ImageView) this.findViewById(R.id.imageView_vip_other));
		sexIcon = ((ImageView) this.findViewById(R.id.imageView_sex_other));
		starIcon = ((ImageView) this.findViewById(R.id.imageView_star_other));

	}

	@Override
	public final void initListeners() {
		chatButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		remarkLayout.setOnClickListener(this);
		worksLayout.setOnClickListener(this);

	}

	@Override
	protected final void initVariables() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_other_person_details);
		userId = getIntent().getStringExtra("userid");
		leftText = getIntent().getStringExtra("leftValue");
		if (!isNotEmptyString(userId)) {
			userId = "";
		}
		ActionBarHolder actionBarHolder = new ActionBarHolder(
				findViewById(R.id.actionbar));
		// The left button shows the caller's label when one was passed, else the default back
		// text.
		if (AppHelper.isNotEmptyString(leftText)) {
			actionBarHolder.applyButtonState(leftText,
					R.drawable.selector_arrow_left, null, "详细资料");
		} else {
			actionBarHolder.applyButtonState("返回", R.drawable.selector_arrow_left,
					null, "详细资料");
		}
		actionBarHolder.leftButton.setOnClickListener(backListener);
		showLoadingData();

		RequestParams params = new RequestParams();
		params.put("uid", userId);
		AppHelper.postRequest("/user/otheruserv4/getinfo", params,
				new OtherPersonResponseHandler(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 is handled: its returned value becomes the shown remark name.
		if (resultCode == Activity.RESULT_OK && data != null) {
			String value = data.getStringExtra("value");
			switch (requestCode) {
			case 100:
				remarkText.setText(value);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// Cancel action of the remark dialog: hides the keyboard and closes it without saving.
		case R.id.dialog_message:
			if (remarkDialog.editText != null) {
				AppHelper.hideKeyboard(this,
						remarkDialog.editText.getWindowToken());
			}
			dialog.dismiss();
			break;
		// Confirm action. The remark is taken untrimmed and must be non-empty and at most 16
		// characters, so 16 letters plus a trailing space (17) is refused with a toast.
		case R.id.dialog_title:
			String remark = remarkDialog.editText.getText().toString();
			if (!AppHelper.isNotEmptyString(remark)) {
				showToast("请编辑备注名");
			} else if (remark.length() > 16) {
				showToast("备注名不能超过16个字符");
			} else {
				if (remarkDialog != null) {
					AppHelper.hideKeyboard(this,
							remarkDialog.editText.getWindowToken());
					dialog.dismiss();
					// The new remark is kept on remarkText's tag; the shown text itself is not
					// changed here.
					remarkText.setTag(remark);

					// 增加备注名
					this.showLoadingData();
					// Uses the loaded profile's id, whereas following and unfollowing send the uid
					// from the intent.
					String uid = userInfo.userid;

					showLoadingDialog("正在操作中");
					RequestParams params = new RequestParams();
					params.put("uid", uid);
					params.put("beizhuming", remark);

					LogUtil.e("FocusedUsersActivity", "params############" + params);
					AppHelper.postRequest("/user/concern/addbeizhuming", params,
							new OtherPersonFollowHandler(this));
				}
			}
			break;
		case R.id.clear_button:
			if (remarkDialog != null) {
				remarkDialog.editText.setText("");
			}
			break;
		case R.id.btn_chat:
			if (userInfo != null && userInfo.relations != null) {
				// relations.concern equal to "1" means the viewer already follows this user, and
				// chat opens only then.
				if ("1".equals(userInfo.relations.concern)) {
					Intent intent = new Intent(this, ChatActivity.class);
					ChatList chatList = new ChatList();
					chatList.setFrom(userInfo.userid);
					chatList.setPhoto(userInfo.photo);
					chatList.setName(userInfo.name);
					chatList.setClient(0);
					// The chat target travels as fastjson text of a ChatList built from the
					// profile, with client 0.
					intent.putExtra("chatlist", JSON.toJSONString(chatList));
					startActivity(intent);
				} else {
					showToast("请关注该用户");
				}

			}
			break;
		case R.id.imageView_other_detail_add_follow:

			if (userInfo != null && userInfo.relations != null) {
				// The same flag picks the action: "1" posts to cancel and anything else posts to
				// add, each with its own reply handler.
				if ("1".equals(userInfo.relations.concern)) {
					// 取消关注
					String uid = userId;

					showLoadingDialog("正在操作中");
					RequestParams params = new RequestParams();
					params.put("uid", uid);

					LogUtil.e("FocusedUsersActivity", "params############" + params);
					AppHelper.postRequest("/user/concern/cancel", params,
							new OtherPersonUnfollowHandler(this));

				} else {
					// 添加关注
					String uid = userId;

					showLoadingDialog("正在操作中");
					RequestParams params = new RequestParams();
					params.put("uid", uid);

					LogUtil.e("FocusedUsersActivity", "params############" + params);
					AppHelper.postRequest("/user/concern/add", params,
							new FollowResponseHandler(this));
				}
			}

			break;

		case R.id.layout_works_count:

			if (userInfo != null) {
				// Passes the whole profile under "user" to the works screen.
				openActivityWithExtra(ZuoPinActivity.class, "user", userInfo);
			}

			break;

		case R.id.layout_length_community_follow_count:
			if (userInfo != null && userInfo.relations != null) {
				if ("1".equals(userInfo.relations.concern)) {
					// A new dialog view and wrapper are made on every tap, and its three clickable
					// views route back into this onClick.
					remarkDialog = new DialogLayout(this);
					remarkDialog.clearButton.setOnClickListener(this);
					remarkDialog.messageText.setOnClickListener(this);
					remarkDialog.titleText.setOnClickListener(this);
					remarkDialog.actionText.setText("编辑备注名");
					remarkDialog.editText
							.addTextChangedListener(new RemarkTextWatcher(this));
					// Pre-filled with the remark now shown. setText also fires RemarkTextWatcher,
					// so the clear button matches the text.
					remarkDialog.editText.setText(remarkText.getText()
							.toString());

					dialog = new DialogUtil(this, remarkDialog.rootView);
					// Touching outside does not close it; the dialog's own cancel and confirm
					// actions dismiss it.
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} else {
					showToast("请关注用户后进行备注名的设置");
				}
			}

			break;

		default:
			break;
		}

	}

}
