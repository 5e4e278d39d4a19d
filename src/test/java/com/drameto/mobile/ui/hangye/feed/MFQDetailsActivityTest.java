/*
 * Exercises the style detail page reached by tapping the first post row of the circle. The backend
 * is filled through other users' own HTTP clients before the app logs in, and each test checks
 * what the page shows against the backend's tables. The tests cover comments and replies with
 * their length rules, praise and share from the bottom bar, the full-screen picture pager and
 * gallery save, the author-only menu, profile links, copying, a dropped session and a deleted
 * style. Several tests then pause and resume the circle tab, so it reloads and its row shows the
 * counts changed on the detail page.
 */
package com.drameto.mobile.ui.hangye.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.me.activity.OtherPersonActivity;
import com.drameto.mobile.ui.me.activity.PersonalDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnolio.api.AppHelper;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A style's detail page (MFQDetailsActivity), opened from a row of the circle. */
public class MFQDetailsActivityTest extends HangyeTestBase {

	/**
	 * The other user and his post, set by the helpers so tests can check reply targets and profile
	 * ids against them.
	 */
	private Client qiang;
	private String styleid;

	/** 阿强's post with one comment of his; the circle open; its row tapped. */
	private MFQDetailsActivity openQiangsPost() throws Exception {
		qiang = new Client("13900000002", "阿强");
		styleid = qiang.publish("第一款");
		qiang.comment(styleid, "好看");
		return details(2);
	}

	/**
	 * Opens the circle only after the posts exist, so its first load holds them; the row is an
	 * adapter position counted after the header views. The page counts as ready once its comment
	 * adapter exists.
	 */
	private MFQDetailsActivity details(int row) throws Exception {
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.adapter != null && !circle.fxqInfos.isEmpty());
		row(circle.listView.getRefreshableView(), row).performClick();
		MFQDetailsActivity details = open(MFQDetailsActivity.class, started());
		until("the comments", () -> details.commentAdapter != null);
		return details;
	}

	/**
	 * The comment icon is tapped only while the input panel is hidden, so a second send types
	 * straight into the open panel.
	 */
	private void send(MFQDetailsActivity details, String text) {
		if (!details.findViewById(R.id.details_bottom_commentinput_panel).isShown()) {
			details.findViewById(R.id.details_bottom_comment_icon).performClick();
		}
		((EditText) details.findViewById(R.id.comment_input)).setText(text);
		details.findViewById(R.id.details_bottom_comment_send).performClick();
	}

	/**
	 * The newest comment is taken as the last row of the backend's comments table.
	 */
	private JSONObject lastComment() {
		return backend.store.table("comments").get(backend.store.table("comments").size() - 1);
	}

	/** The style's author, text, place and counts, and its comments with name and time. */
	@Test
	public void detailsShowTheStyleAndItsComments() throws Exception {
		// A null name keeps the stored name, so this client posts as the app's own logged-in user,
		// and that user's comment can be seeded over HTTP.
		Client mine = new Client("13800000001", "secret1", null);
		qiang = new Client("13900000002", "阿强");
		styleid = qiang.publish("第一款");
		qiang.comment(styleid, "好看");
		mine.comment(styleid, "不错");
		qiang.praise(styleid);
		MFQDetailsActivity details = details(2);
		assertEquals("阿强", String.valueOf(details.views.nameText.getText()));
		assertEquals("第一款", String.valueOf(details.views.contentText.getText()));
		assertEquals("广东深圳", String.valueOf(details.views.locationText.getText()));
		// All counts come from the first load: one praise and two comments were seeded before the
		// page opened, and share and collect stay at zero.
		assertEquals("1", String.valueOf(details.views.praiseCountText.getText()));
		assertEquals("0", String.valueOf(details.views.shareCountText.getText()));
		assertEquals("0", String.valueOf(details.views.collectCountText.getText()));
		assertEquals("2", String.valueOf(details.views.replyCountText.getText()));
		ListView comments = details.commentList.getRefreshableView();
		// The comments sit at positions 1 and 2 in the order they were posted, and the time is
		// shown relative to now.
		View first = row(comments, 1);
		assertEquals("阿强", text(first, R.id.tv_name));
		assertEquals("1分钟前", text(first, R.id.tv_time));
		assertEquals("好看", text(first, R.id.tv_content));
		assertEquals("小美", text(row(comments, 2), R.id.tv_name));
	}

	/** A comment and a reply to a comment; the lengths the page allows; the circle gets the count. */
	@Test
	public void commentsAndRepliesArePostedAndShown() throws Exception {
		MFQDetailsActivity details = openQiangsPost();
		// An empty text and a one-character text are each answered with their own toast, and no
		// comment is stored.
		send(details, "");
		untilToast("请输入要评论的内容");
		send(details, "好");
		untilToast("评论的字数要求2-200");

		send(details, "真 好看");
		untilToast("评论成功");
		// The backend receives the text with its space removed, while the list row shows it as
		// typed; the reply count is 2, the seeded comment plus this one.
		assertEquals("真好看", lastComment().getString("comment"));
		assertEquals(me.getString("userid"), lastComment().getString("uid"));
		assertEquals("2", String.valueOf(details.views.replyCountText.getText()));
		ListView comments = details.commentList.getRefreshableView();
		assertEquals("真 好看", text(row(comments, 2), R.id.tv_content));

		// Tapping one's own comment sets no reply target; the wait with an always-true condition
		// only idles the looper once, so any reaction to the tap would have run before the hint is
		// read.
		row(comments, 2).performClick();
		until("my own comment is no reply target", () -> true);
		assertEquals("", String.valueOf(details.commentInput.getHint()));
		// Tapping the other user's comment turns the next comment into a reply, stored with his id
		// and name and shown with a reply prefix.
		row(comments, 1).performClick();
		until("the reply hint", () -> "回复:阿强".equals(String.valueOf(details.commentInput.getHint())));
		send(details, "谢谢你");
		untilToast("评论成功");
		assertEquals(qiang.id(), lastComment().getString("reply"));
		assertEquals("阿强", lastComment().getString("replyname"));
		assertEquals("回复阿强: 谢谢你", text(row(comments, 3), R.id.tv_content));

		// Resuming the circle reloads it: the row counts three comments and shows the newest
		// comment and reply in its summary and title lines.
		circleController.pause().resume();
		View row = row(circleController.get().listView.getRefreshableView(), 2);
		assertEquals("3", text(row, R.id.px_status));
		assertEquals("小美: 真好看", text(row, R.id.px_summary));
		assertEquals("阿强回复小美: 谢谢你", text(row, R.id.px_title));
	}

	/** Praise and share from the bottom bar; the circle's row shows the praise. */
	@Test
	public void praiseAndShareFromTheBottomBar() throws Exception {
		MFQDetailsActivity details = openQiangsPost();
		// The reply panel sends a praise, which raises the count to 1; the icon then only gets the
		// already-praised toast.
		details.findViewById(R.id.details_bottom_reply_panel).performClick();
		untilToast("成功");
		assertEquals("1", String.valueOf(details.views.praiseCountText.getText()));
		assertEquals(1, backend.store.table("praises").size());
		details.findViewById(R.id.details_bottom_reply_icon).performClick();
		untilToast("已赞");

		// The photo text opens the share overlay; the share panel closes it at once, but the share
		// count changes only after the server answers, so the test waits for it.
		details.findViewById(R.id.details_photo_txt).performClick();
		assertEquals(View.VISIBLE, details.popupOverlay.getVisibility());
		details.findViewById(R.id.details_bottom_share_panel).performClick();
		assertEquals(View.GONE, details.popupOverlay.getVisibility());
		untilToast("分享成功");
		until("the share counted", () -> "1".equals(String.valueOf(details.views.shareCountText.getText())));
		assertEquals(1, backend.store.table("shares").size());
		// The chat share is answered with the not-installed toast, since the messaging client is
		// absent under Robolectric.
		details.findViewById(R.id.details_photo_icon).performClick();
		details.findViewById(R.id.details_bottom_chat_icon).performClick();
		untilToast("您没有安装微信客户端");

		circleController.pause().resume();
		// After the reload, the circle's first post carries the logged-in user's praise flag, and
		// its row shows a count of 1.
		assertEquals("1", circleController.get().fxqInfos.get(0).myprise);
		assertEquals("1", text(row(circleController.get().listView.getRefreshableView(), 2), R.id.px_price));
	}

	/** A picture kept without its scheme opens full screen; a long press saves it to the gallery once. */
	@Test
	public void aPictureOpensFullScreenAndSavesToTheGallery() throws Exception {
		styleid = new Client("13900000002", "阿强").publish("第一款");
		JSONObject post = backend.store.table("posts").get(0);
		post.put("stylephoto", post.getString("stylephoto").replace("http://", ""));
		MFQDetailsActivity details = details(2);
		details.views.imageView1.performClick();
		assertEquals(View.VISIBLE, details.stylePopup.getVisibility());
		assertEquals("1/1", String.valueOf(details.titleText.getText()));
		// Saving reads the picture from the image loader's disc cache, so the test waits until the
		// resolved address has a cache file.
		until("the picture in the disc cache", () -> ImageLoader.getInstance().getDiscCache()
				.get(AppHelper.resolveUrl(details.stylePhotos[0])).exists());
		// The window is laid out at 480x800 so the pager creates its first page view.
		View decor = details.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		View page = details.photoPager.getChildAt(0).findViewById(R.id.feed_content_image);
		page.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.details_button_right).performClick();
		untilToast("保存成功");
		// A second save of the same picture is answered with the failed-or-already-saved toast.
		page.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.details_button_right).performClick();
		untilToast("保存失败或者已经保存");

		details.findViewById(R.id.titlebar_title_text).performClick();
		assertEquals(View.GONE, details.stylePopup.getVisibility());
	}

	/** The author's menu shows the style to customers, then deletes it. */
	@Test
	public void theAuthorShowsTheStyleToCustomersThenDeletesIt() throws Exception {
		// The post belongs to the logged-in user, so the page shows the right-hand menu.
		styleid = new Client("13800000001", "secret1", null).publish("我的发型");
		MFQDetailsActivity details = details(2);
		MeiFaQuanActivity circle = circleController.get();
		details.findViewById(R.id.btn_right).performClick();
		// In the menu's dialog the right button makes the post public (ispublic 1 in the backend)
		// and the left button deletes it.
		ShadowDialog.getLatestDialog().findViewById(R.id.details_button_right).performClick();
		untilToast("成功");
		assertEquals("1", backend.store.table("posts").get(0).getString("ispublic"));

		details.findViewById(R.id.btn_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.details_button_left).performClick();
		untilToast("删除成功");
		assertTrue(details.isFinishing());
		// Deleting ends the page with result code 9999 and removes the post; after a resume, the
		// circle drops its row.
		assertEquals(9999, shadowOf(details).getResultCode());
		assertTrue(backend.store.table("posts").isEmpty());
		circleController.pause().resume();
		until("the row gone", () -> circle.fxqInfos.isEmpty());
	}

	/** Someone else's style has no menu. */
	@Test
	public void onlyTheAuthorGetsTheMenu() throws Exception {
		MFQDetailsActivity details = openQiangsPost();
		assertEquals(View.GONE, details.findViewById(R.id.btn_right).getVisibility());
	}

	/** The author's and a commenter's avatars open their profiles. */
	@Test
	public void avatarsOpenProfiles() throws Exception {
		MFQDetailsActivity details = openQiangsPost();
		// The author's avatar opens the other-person profile with his id and the detail page's
		// title as the back label.
		details.views.roundAvatarView.performClick();
		Intent author = started();
		assertEquals(OtherPersonActivity.class.getName(), author.getComponent().getClassName());
		assertEquals(qiang.id(), author.getStringExtra("userid"));
		assertEquals("发型详情", author.getStringExtra("leftValue"));

		send(details, "我也想剪");
		untilToast("评论成功");
		ListView comments = details.commentList.getRefreshableView();
		row(comments, 1).findViewById(R.id.iv_userlogo).performClick();
		assertEquals(qiang.id(), started().getStringExtra("userid"));
		// One's own avatar opens the personal details screen instead of the other-person profile.
		row(comments, 2).findViewById(R.id.iv_userlogo).performClick();
		Intent mine = started();
		assertEquals(PersonalDetailsActivity.class.getName(), mine.getComponent().getClassName());
		assertEquals(me.getString("userid"), mine.getStringExtra("userid"));
	}

	/** The circle row's avatar opens its author's profile. */
	@Test
	public void theCircleRowAvatarOpensTheProfile() throws Exception {
		new Client("13900000002", "阿强").publish("第一款");
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.fxqInfos.size() == 1);
		// The row's cover view opens the author's profile with the circle's label as the back
		// label.
		row(circle.listView.getRefreshableView(), 2).findViewById(R.id.px_cover).performClick();
		Intent profile = started();
		assertEquals(OtherPersonActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("圈子", profile.getStringExtra("leftValue"));
	}

	/** Long-presses copy the style's text and a comment's text. */
	@Test
	public void longPressCopiesTheTextAndAComment() throws Exception {
		MFQDetailsActivity details = openQiangsPost();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		details.views.contentText.performLongClick();
		untilToast("已复制到粘贴板");
		assertEquals("第一款", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
		// The detail page copies the comment exactly as stored, unlike the circle's comment line,
		// which adds a leading space.
		row(details.commentList.getRefreshableView(), 1).findViewById(R.id.tv_content).performLongClick();
		assertEquals("好看", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
	}

	/** A session the server dropped (status 99) logs in again by itself and shows the style. */
	@Test
	public void aDroppedSessionLogsInAgainAndShowsTheStyle() throws Exception {
		qiang = new Client("13900000002", "阿强");
		qiang.publish("第一款");
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.fxqInfos.size() == 1);
		// Clearing each session's user under the store's lock makes the backend treat the app's
		// cookie as logged out; the author's name shows only if the page logs in again.
		synchronized (backend.store) {
			backend.store.sessions.values().forEach(session -> session.user = null);
		}
		row(circle.listView.getRefreshableView(), 2).performClick();
		MFQDetailsActivity details = open(MFQDetailsActivity.class, started());
		until("the style", () -> "阿强".equals(String.valueOf(details.views.nameText.getText())));
	}

	/** A style deleted meanwhile says so. */
	@Test
	public void aDeletedStyleSaysSo() throws Exception {
		qiang = new Client("13900000002", "阿强");
		String post = qiang.publish("第一款");
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.fxqInfos.size() == 1);
		// The post is destroyed after the circle has loaded it, so the row is still there but the
		// detail request no longer finds the style.
		qiang.call("/user/hairstylev4/destory", "styleid=" + post);
		row(circle.listView.getRefreshableView(), 2).performClick();
		open(MFQDetailsActivity.class, started());
		untilToast("该作品已删除");
	}
}
