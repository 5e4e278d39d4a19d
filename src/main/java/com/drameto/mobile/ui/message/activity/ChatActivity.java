/*
 * Runs one private conversation screen. The peer comes from the intent's "chatlist" JSON, and
 * messages are shown page by page from a local SQLite table picked by the first character of the
 * peer id. Server replies are merged into that table and the list is rebuilt from it. Pictures are
 * re-encoded, shown as pending (state 1) and uploaded in two steps: first a token request, then
 * the upload. Each outgoing message is found again by its ctime and client, so a result can set
 * state 0 or 2 on its row, after which the newest page is reloaded. Static fields let other code
 * see whether a chat is open and with whom, and onPause saves the last message as the conversation
 * summary.
 */
package com.drameto.mobile.ui.message.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.db.chat.ChatDbHelper;
import com.drameto.mobile.db.chat.ChatListTable;
import com.drameto.mobile.db.chat.ChatTable;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.ui.holder.ItemViewHolder;
import com.drameto.mobile.ui.message.adapter.ChatAdapter;
import com.drameto.mobile.ui.message.unit.Chat;
import com.drameto.mobile.ui.message.unit.ChatInfo;
import com.drameto.mobile.ui.message.unit.ChatList;
import com.drameto.mobile.ui.message.unit.Chatter;
import com.drameto.mobile.ui.message.unit.Voucher;
import com.drameto.mobile.utils.ChatVoiceAmrUtil;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PersonInfo;
import com.drameto.mobile.utils.Tool;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends FragmentActivity implements com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener, com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener {

	/**
	 * Public and static so other code can check whether a chat screen is in front; set in
	 * onResume, cleared in onPause and onDestroy.
	 */
	public static boolean isChatVisible = false;
	
	/**
	 * Peer id and client of the open conversation, set in onCreate and not reset in this class, so
	 * they keep the last opened chat after the screen closes.
	 */
	public static String currentChatFrom = "";

	public static int currentChatClient = 0;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; on each chat broadcast it calls
	 * loadUnreadMessages.
	 */
	private ChatActivity$MessageReceiver messageReceiver;

	private NotificationManager notificationManager;
	
	ActionBarHolder titleBar;

	ChatList chatList;
	
	EmojiconEditText messageInput;

	private ImageView emojiToggleIcon;

	ImageView moreIcon;

	private ImageButton voiceToggleButton;

	private ImageButton keyboardToggleButton;

	Button sendButton;

	private ImageView photoIcon;

	private ImageView cameraIcon;

	View emojiPanel;

	LinearLayout recordLayout;

	LinearLayout photoLayout;

	LinearLayout cameraLayout;

	LinearLayout moreMenuLayout;

	Button voiceTouchButton;

	ImageView attachmentPreview;

	PullToRefreshListView chatListView;

	ChatAdapter chatAdapter;

	Context context;

	List<Chat> chatMessages;

	/**
	 * Time offset read from the login preferences, handed to the adapter and to Tool.getDateFWQ
	 * when new messages are stamped.
	 */
	Long timeDiff = 0L;
	
	private PersonInfo personInfo;

	DialogUtil dialog;

	/**
	 * Rows per database page; the number of messages already in the list serves as the OFFSET of
	 * the next page.
	 */
	private int pageSize = 10;

	int type = 0;

	/**
	 * Rows read by the last loadHistoryMessages call, lowered there by one when non-zero before
	 * reloadTask is posted.
	 */
	int loadedCount = 0;

	/**
	 * Milliseconds recorded so far in the current voice press, counted up by reconnectTask.
	 */
	int retryIndex = 0;
	
	ItemViewHolder confirmDialog = null;

	PopupWindow popupWindow;
	
	private static File externalStorageDir = Environment.getExternalStorageDirectory();;

	/**
	 * Folder on external storage: camera shots are read from it under photoFileName, and
	 * re-encoded pictures go to its tmp subfolder.
	 */
	public static final File chatCacheDir = new File(externalStorageDir,"/.midoo");
	
	/**
	 * Writable handle from the ChatDbHelper singleton, used for the per-peer chat tables and the
	 * chat-list table.
	 */
	private SQLiteDatabase database;

	InputMethodManager inputMethodManager;
	
	/**
	 * Name of the camera shot inside chatCacheDir; it must be set before a request-code-6 result
	 * arrives, because File throws on a null child name.
	 */
	String photoFileName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		this.notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		// Clears any notification posted with id 0 when the chat opens.
		notificationManager.cancel(0);
		
		this.database = ChatDbHelper.getInstance(getApplicationContext()).getWritableDatabase();
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		String chatListString = getIntent().getStringExtra("chatlist");
		
		// The caller must pass the peer as JSON under "chatlist"; the title, every query and every
		// request below depend on chatList.
		chatList = JSON.parseObject(chatListString, ChatList.class);
		
		timeDiff = Tool.getSharePreLong(this, "login", "datediff");

		ChatActivity.currentChatFrom = chatList.getFrom();

		ChatActivity.currentChatClient = chatList.getClient();

		context = this;
		
		String user = Tool.getSharePreStr(context, "login", "user");

		// The logged-in user, whose staffname goes with every send and upload-token request.
		personInfo = JSON.parseObject(user, PersonInfo.class);

		titleBar = new ActionBarHolder(findViewById(R.id.title_bar));
		
		// The title falls back to a generic label when the peer has no name.
		if (chatList.getName() != null) {
			titleBar.applyButtonState("返回", R.drawable.back, null,
					chatList.getName());
		} else {
			
			titleBar.applyButtonState("返回", R.drawable.back, null, "私信");
		}
		
		titleBar.leftButton.setOnClickListener(new FinishClickListener(this));

		messageInput = (EmojiconEditText) findViewById(R.id.chat_input);

		emojiToggleIcon = (ImageView) findViewById(R.id.message_toggle_emoji);
		
		moreIcon = (ImageView) findViewById(R.id.message_more);

		voiceToggleButton = (ImageButton) findViewById(R.id.nav_voice);

		keyboardToggleButton = (ImageButton) findViewById(R.id.nav_keyboard);

		voiceTouchButton = (Button) findViewById(R.id.voice_touch);

		sendButton = (Button) findViewById(R.id.send);

		emojiPanel = findViewById(R.id.message_emoji_panel);

		moreMenuLayout = (LinearLayout) findViewById(R.id.more_menu_ll);

		recordLayout = (LinearLayout) findViewById(R.id.record_ll);

		photoLayout = (LinearLayout) findViewById(R.id.photo_ll);

		cameraLayout = (LinearLayout) findViewById(R.id.camera_ll);

		photoIcon = (ImageView) findViewById(R.id.nav_photo);

		cameraIcon = (ImageView) findViewById(R.id.nav_camera);

		// Both panels start hidden; onBackPressed closes them one at a time.
		emojiPanel.setVisibility(View.GONE);

		moreMenuLayout.setVisibility(View.GONE);

		attachmentPreview = (ImageView) findViewById(R.id.attachment_preview);

		emojiToggleIcon.setOnClickListener(new EmotionPanelToggleListener(this));

		messageInput.setOnClickListener(new EmotionPanelHideListener(this));

		messageInput.addTextChangedListener(new InputTextWatcher(this));

		sendButton.setOnClickListener(new ChatSendClickListener(this));

		moreIcon.setOnClickListener(new ExtraPanelToggleListener(this));

		// Each button gets the action its id names: voice shows the hold-to-talk row, keyboard the
		// text row, photo the album and camera the camera.
		voiceToggleButton.setOnClickListener(new TextModeClickListener(this));

		keyboardToggleButton.setOnClickListener(new VoiceModeClickListener(this));

		photoIcon.setOnClickListener(new PhotoPickListener(this));

		cameraIcon.setOnClickListener(new CameraCaptureListener(this));

		voiceTouchButton.setOnTouchListener(new VoiceRecordTouchListener(this));

		chatListView = (PullToRefreshListView) findViewById(R.id.chat_list);

		chatMessages = new ArrayList<Chat>();

		// Pulling from the top is the only refresh direction, and loadHistoryMessages turns it off
		// once a short page shows that no older rows remain.
		chatListView.setMode(Mode.PULL_FROM_START);

		chatListView.setOnRefreshListener(new ChatRefreshListener(this));

		// The adapter gets handler and timeDiff, so handler must already exist here; it does,
		// because field initializers run before onCreate.
		chatAdapter = new ChatAdapter(this, chatMessages, chatList,
				Tool.getScreenWidth(this), handler, timeDiff, "clipboard");

		chatListView.setAdapter(chatAdapter);
		
		messageReceiver = new ChatActivity$MessageReceiver(ChatActivity.this);

		IntentFilter intentFilter = new IntentFilter();
		
		// Priority 1000 places this receiver early among the receivers of an ordered chat
		// broadcast.
		intentFilter.setPriority(1000);

		intentFilter.addAction("com.calvilin.art.teacher.CHAT_ACTION");

		registerReceiver(messageReceiver, intentFilter);
		
		// Local history is shown first, then unread messages are requested from the server; both
		// steps need the list view and adapter created above.
		loadHistoryMessages();

		loadUnreadMessages();
	}

	/**
	 * Turns a picked or captured picture into a downscaled, upright JPEG copy in chatCacheDir/tmp,
	 * shows it as a pending outgoing message and starts its upload. A cancelled result or any
	 * other request code leaves filePath empty, so the decode below returns null and nothing is
	 * stored or sent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		String filePath = "";
		
		// 5: picture picked from the album
		if (requestCode == 5
				&& resultCode == Activity.RESULT_OK) {

			if (data != null) {

				Uri selectedImage = data.getData();

				// Content URIs carry an authority and are resolved to a file path through the
				// MediaStore DATA column; plain file URIs give their path directly.
				if (!TextUtils.isEmpty(selectedImage.getAuthority())) {

					Cursor cursor = getContentResolver().query(selectedImage, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					
					// Without a cursor or a row there is no path, so the pick is dropped.
					if (cursor == null) 
						return;
					
					if (!cursor.moveToFirst()) {
						cursor.close();
						return;
					}
					
					filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					
					cursor.close();

				} else {

					filePath = selectedImage.getPath();

				}
			}

		// 6: picture taken with the camera
		} else if (requestCode == 6
				&& resultCode == Activity.RESULT_OK) {
			
			File photoFile = new File(ChatActivity.chatCacheDir, photoFileName);

			filePath = photoFile.getAbsolutePath();
			
		}
		
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		
		// This first pass reads only width and height, without allocating pixels.
		bitmapOptions.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(filePath, bitmapOptions);

		File cacheFile = new File(chatCacheDir+"/tmp");
		
        if(!cacheFile.exists()) {
        	cacheFile.mkdirs();
        }
        
        // The copy keeps the source file's name, so picking the same file again overwrites the
        // earlier copy.
        File tmpFile = new File(cacheFile, new File(filePath).getName());
		
		bitmapOptions.inJustDecodeBounds = false;
		
		int img_w = bitmapOptions.outWidth;
		
		int img_h = bitmapOptions.outHeight;

		float scale_w = 0.0f;

		float scale_h = 0.0f;

		float scale = 0.0f;
		
		// downsample so the picture fits into 1280 x 1920
		if (img_w >= img_h && img_w > 1280.0f) {

			scale_w = img_w / 1280.0f;

			scale = scale_w;

		} else if (img_w < img_h && img_h > 1920.0f) {

			scale_h = img_h / 1920.0f;

			scale = scale_h;
			
		} else {

			scale = 0.0f;

		}

		// Example: 4000 x 3000 gives scale 3.125 and sample size 4, about 1000 x 750; 1000 x 800
		// gives scale 0 and size 1, which decodes at full size. BitmapFactory bases the final
		// value on a power of two.
		int hitSize = (int) scale + 1;

		if (hitSize <= 0) {
			
			hitSize = 1;

		}

		bitmapOptions.inSampleSize = hitSize;

		Bitmap bitmap = BitmapFactory.decodeFile(filePath, bitmapOptions);

		if (bitmap != null) {

			// Orientation comes from the source file's EXIF tags, and the bitmap is turned upright
			// before it is encoded.
			int rotation = readPhotoRotation(filePath);

			Bitmap rotatedBitmap = rotateBitmap(rotation, bitmap);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

			BufferedOutputStream stream = null;
			
			try {
				
				stream = new BufferedOutputStream(new FileOutputStream(tmpFile));
				
			} catch (FileNotFoundException e) {
				
				e.printStackTrace();
				
				return;
				
			}
			
			rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

			if (stream != null) {
				
				try {
					
					stream.close();
					
				} catch (IOException e) {
					
					e.printStackTrace();
					
				}
			}

			// createTime doubles as this message's key: updateMessageState later finds its row by
			// this ctime together with the chat's client.
			Long createTime = Tool.getDateFWQ(timeDiff);

			Chat message = new Chat();

			message.setIsSend(1);

			message.setCtime(createTime);

			message.setContent("file://"+tmpFile.getAbsolutePath());

			message.setType("img");

			message.setFrom(chatList.getFrom());

			message.setClient(chatList.getClient());

			// State 1 marks the message as pending until a result sets another state;
			// uploadVoucherFile sets 2 when the upload cannot start.
			message.setState(1);
			
			appendChatMessage(message);

			bitmap.recycle();
			
			sendMediaMessage("img", "", "", tmpFile.getAbsolutePath(), createTime);
			
		}
	}

	
	/**
	 * Maps the EXIF orientation to 90, 180 or 270 degrees for rotateBitmap. It returns 0 for a
	 * normal or mirrored orientation, for a missing tag and for a file that cannot be read.
	 */
	private static int readPhotoRotation(String filepath) {
		
		int rotate = 0;
		
		try {
			
			ExifInterface exifInterface = new ExifInterface(filepath);
			
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			
			switch (orientation) {

				case ExifInterface.ORIENTATION_ROTATE_270:
					
					rotate = 270;
					
					break;
					
				case ExifInterface.ORIENTATION_ROTATE_180:
					
					rotate = 180;
					
					break;

				case ExifInterface.ORIENTATION_ROTATE_90:
					
					rotate = 90;
					
					break;
				
			}
		} catch (IOException e) {
			
			e.printStackTrace();
			
		}
		
		return rotate;
		
	}
	
	/**
	 * Returns a copy of bitmap rotated by the given degrees, or null for a null bitmap; with
	 * rotation 0 the matrix is the identity, so the image is unchanged.
	 */
	private static Bitmap  rotateBitmap(int rotation, Bitmap bitmap) {
	
			Matrix matrix = new Matrix();

			matrix.postRotate(rotation);
			
			Bitmap temp = null;
			
			System.out.println("angle2=" + rotation);

			if (bitmap == null) {
				
				return temp;
			}

			try {

				temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, false);

			} catch (OutOfMemoryError ex) {
				// 如果内存溢出，进行强制垃圾回收
				while (temp == null) {
					System.gc();
					System.runFinalization();
					temp = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix,
							false);
				}
			}

			return temp;

	}
	
	/**
	 * Asks the server for this peer's unread messages, keyed by from and client; it runs at
	 * startup and again on each chat broadcast.
	 */
	final void loadUnreadMessages() {

		RequestParams params = new RequestParams();

		params.put("from", chatList.getFrom());

		params.put("client", chatList.getClient());

		LogUtil.i("jsmith", "params############" + params);

		AppHelper.postRequest("/pmsg/test/getnoreadpmsgs", params, new LoadHistoryResponseHandler(this));

	}

	/**
	 * Reads the next older page from the database and puts it on top of chatMessages. Each peer's
	 * messages live in the table named ChatTable.tablePrefix plus the first character of the peer
	 * id, so an id starting with "u" uses the "u" table. The OFFSET is the number already shown,
	 * so with 10 in the list the query returns the 11th to 20th rows, counting back from the
	 * newest.
	 */
	protected final void loadHistoryMessages() {

		// the older page of messages, newest first
		String sql = "select * from " + ChatTable.tablePrefix  +
				chatList.getFrom().substring(0, 1) + 
				" where _from = ? and client = " + chatList.getClient() + " order by ctime desc limit " + pageSize
				+ " OFFSET " + chatMessages.size();

		LogUtil.i("smith", "sql####" + sql);

		Cursor c = database.rawQuery(sql, new String[] { chatList.getFrom() });
		
		// A short page means no older rows remain, so pulling is turned off; a page of exactly
		// pageSize rows leaves it on even if nothing older exists.
		if(c.getCount() < this.pageSize){
			
			chatListView.setMode(Mode.DISABLED);
			
		}else{
			
			chatListView.setMode(Mode.PULL_FROM_START);
			
		}
		
		List<Chat> moreMessageList = new ArrayList<Chat>();

		this.loadedCount = c.getCount();
		while (c.moveToNext()) {

			Chat message = new Chat();

			message.setId(c.getInt(0));

			message.setCtime(c.getLong(1));

			message.setMsg(c.getString(2));

			message.setToken(c.getString(3));

			message.setFrom(c.getString(4));

			message.setType(c.getString(5));

			message.setPhoto(c.getString(6));

			message.setContent(c.getString(7));

			message.setIsSend(c.getInt(8));

			message.setRemark(c.getString(9));

			message.setName(c.getString(10));

			message.setClient(c.getInt(11));

			message.setState(c.getInt(12));

			message.setSex(c.getInt(13));

			message.setVip(c.getInt(14));

			moreMessageList.add(message);
			
		}

		// Rows arrive newest first. Inserting each one at index 0 reverses them, so the oldest
		// ends on top, above the messages already shown.
		for (int i = 0; i < moreMessageList.size(); i++) {
			
			chatMessages.add(0, moreMessageList.get(i));
			
		}

		c.close();

		// After a pull for older rows the list is longer than one page, and an empty read also
		// takes this branch: completion is left to reloadTask one second later. A first load of at
		// most pageSize rows completes at once instead. Example: 7 rows on opening give a list of
		// 7, not above 10, with a non-zero count, so the else branch resets the adapter and
		// selects position pageSize.
		if (chatMessages.size() > pageSize || this.loadedCount == 0) {

			if (loadedCount > 0)
				
				loadedCount--;

			handler.postDelayed(reloadTask, 1000);

		} else {

			chatListView.onRefreshComplete();

			chatListView.setAdapter(chatAdapter);

			chatListView.getRefreshableView().setSelection(pageSize);
			
		}

	}


	/**
	 * The message is stored before it is shown and the list scrolls to the end; later state
	 * updates keyed by its ctime rely on this row existing.
	 */
	protected final void appendChatMessage(Chat message) {

		ChatTable.insertChat(this, message);

		chatMessages.add(message);
		
		chatAdapter.notifyDataSetChanged();
		
		chatListView.getRefreshableView().setSelection(chatMessages.size());

	}

	/**
	 * Posted one second after a paged or empty load in loadHistoryMessages.
	 */
	private Runnable reloadTask = new RefreshCompleteRunnable(this);

	@Override
	public final void onEmojiconClicked(Emojicon emojicon) {

		EmojiconsFragment.input(messageInput, emojicon);

	}

	@Override
	public final void onEmojiconBackspaceClicked(View v) {

		EmojiconsFragment.backspace(messageInput);

	}

	/**
	 * Merges a server reply into the local store. Only status 0 with at least one message counts:
	 * the peer's details replace those in chatList, including from, which also chooses the table;
	 * the messages are inserted; and the list is rebuilt from the newest page in the database. A
	 * failed or empty reply changes nothing.
	 */
	protected final void onChatInfoLoaded(String object) {

		ChatInfo chatInfo = JSON.parseObject(object, ChatInfo.class);

		if (chatInfo.getStatus() == 0 && chatInfo.getData().size() > 0) {

			Chatter from = chatInfo.getFrom();

			chatList.setPhoto(from.getPhoto());

			chatList.setName(from.getName());

			chatList.setFrom(from.getUserid());

			chatList.setSex(from.getSex());

			chatList.setVip(from.getVip());

			ChatTable.insertAll(this,chatInfo.getData());

			chatMessages.clear();
			
			loadHistoryMessages();

		}
	}

	/**
	 * Posts a text message as JSON. createTime is sent as ctime and is also handed to the response
	 * handler, so the result can update the same row.
	 */
	final void sendTextMessage(JSONObject jsonObject, Long createTime) {

		RequestParams params = new RequestParams();

		params.put("to", chatList.getFrom());

		params.put("client", chatList.getClient());

		params.put("msg", jsonObject.toString());

		params.put("ctime", "" + createTime);

		params.put("staffname", personInfo.getStaffname() + "");

		LogUtil.i("jsmith", "params############" + params);

		AppHelper.postRequest("/pmsg/test/sendpmsg", params, new SendMessageResponseHandler(this, createTime));
		
	}

	/**
	 * Status 0 sets state 0 and any other status sets state 2. A body that is not JSON or has no
	 * status field leaves the row in state 1.
	 */
	protected final void handleSendResult(String body, Long createTime) {

		JSONObject json;

		try {

			json = new JSONObject(body);
			
			if (json.getInt("status") == 0) {
				
				updateMessageState(createTime, 0);
				
			} else {

				updateMessageState(createTime, 2);
				
			}

		} catch (JSONException e) {
			
			e.printStackTrace();
			
		}

	}

	/**
	 * Updates the row with this ctime and client in the peer's table, then rebuilds chatMessages
	 * from the newest page, so older pages loaded earlier drop out of the list. Every row sharing
	 * that ctime and client gets the new state.
	 */
	final void updateMessageState(Long createTime, int state) {

		ContentValues values = new ContentValues();

		values.put(ChatTable.stateColumn, state);

		database.update(ChatTable.tablePrefix+chatList.getFrom().substring(0, 1), values,
				ChatTable.ctimeColumn + " = " + createTime + " and " + ChatTable.clientColumn + " = " +  chatList.getClient(), null);

		chatMessages.clear();
		
		loadHistoryMessages();

	}

	/**
	 * Shows a confirm dialog for the message at this index of chatMessages; the position is handed
	 * to PopupActionListener.
	 */
	final void showResendDialog(int position) {

		confirmDialog = new ItemViewHolder(context);

		dialog = new DialogUtil(context, confirmDialog.rootView);

		confirmDialog.labelView.setText("是否重发该信息？");

		confirmDialog.valueView.setOnClickListener(new PopupActionListener(this, position));

		confirmDialog.subLabelView.setOnClickListener(new PopupDismissListener(this));

		dialog.show();

	}

	/**
	 * Sends an earlier message again with its original ctime, so the reply updates the same row.
	 * State 1 is set only on the in-memory copy, and a type other than txt, audio or img is not
	 * sent but still shows as pending.
	 */
	final void resendMessage(int position) {

		LogUtil.e("pos##########" + position);

		Chat message = chatMessages.get(position);

		message.setState(1);

		if (message.getType().equals("txt")) {

			JSONObject jsonObject = new JSONObject();

			try {

				jsonObject.put("type", "txt");

				jsonObject.put("content", message.getContent());

			} catch (JSONException e) {

				e.printStackTrace();

			}

			sendTextMessage(jsonObject, message.getCtime());

		} else if (message.getType().equals("audio")) {

			// For audio, remark holds the duration and msg the file path.
			sendMediaMessage("audio", "", message.getRemark(), message.getMsg(), message.getCtime());

		} else if (message.getType().equals("img")) {

			// content holds "file://" + path (see onActivityResult); the upload needs the path.
			sendMediaMessage("img", "", "", message.getContent().replace("file://", ""), message.getCtime());

		}

		chatAdapter.notifyDataSetChanged();

	}

	/**
	 * First step of a media send: it asks the server for an upload token, passing the type, the
	 * duration as remark, the peer and the staff name. ctime and filePath travel with the response
	 * handler to the upload step, and both callers here pass an empty content.
	 */
	final void sendMediaMessage(String type, String msg, String duration,
			String filePath, Long ctime) {

		RequestParams params = new RequestParams();

		params.put("type", type);

		params.put("content", msg);

		params.put("remark", duration);

		params.put("to", chatList.getFrom());

		params.put("client", chatList.getClient());

		params.put("staffname", personInfo.getStaffname() + "");

		LogUtil.i("jsmith", "Voucherparams############" + params);

		AppHelper.postRequest("/cloudupload/index/getupToken", params, new UploadVoucherResponseHandler(this, ctime, filePath));
		
	}
	
	/**
	 * Second step of a media send: it starts the file upload when the token reply has status 0.
	 * Any other status returns without touching the row, which stays in state 1, and an exception
	 * below marks the row failed with state 2.
	 */
	protected final void uploadVoucherFile(String object, Long createTime, String fileName) {

		Voucher voucher = JSON.parseObject(object, Voucher.class);

		if (voucher.getStatus() == 0) {

			com.a.a.a_2 uploadClient = new com.a.a.a_2();

			try {

				uploadClient.a(voucher.getData());

				LogUtil.i("jsmith", "Vouchert############"+ "上传kaishi");
				
				com.a.e.d uploadOptions = new com.a.e.d();

				// Stays null when the file is missing and is then passed on as null.
				com.a.f.c uploadFile = null;

				File file = new File(fileName);

				// Only the bare file name, not the whole path, is passed to the upload call.
				String filename = file.getName();

				LogUtil.i("jsmith", "key############"+ "上传" + filename);

				try {
					
					uploadFile = com.a.f.b.a(file);
					
				} catch (FileNotFoundException e) {
					
					e.printStackTrace();
					
				}

				// createTime goes to the progress handler so the result can be matched to its row.
				com.a.c.a_2.a(uploadClient, filename, uploadFile, uploadOptions, new UploadProgressHandler(this, createTime));

			} catch (Exception e) {

				updateMessageState(createTime, 2);

				e.printStackTrace();
				
			}
		}


	}
	
	/**
	 * Returning false keeps the options menu from showing.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Back closes the emoji panel first, then the extra menu, and leaves the screen only when
	 * neither is shown.
	 */
	@Override
	public void onBackPressed() {
		if (emojiPanel.isShown()) {
			emojiPanel.setVisibility(View.GONE);
		} else if (moreMenuLayout.isShown()) {
			moreMenuLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		ChatActivity.isChatVisible = true;

		super.onResume();
	}

	/**
	 * Undoes the receiver registration made in onCreate and stops any voice playback.
	 */
	@Override
	protected void onDestroy() {
		
		ChatActivity.isChatVisible = false;

		unregisterReceiver(messageReceiver);

		ChatVoiceAmrUtil.getInstance().stopPlayer();
		
		super.onDestroy();
	}

	/**
	 * Hides the keyboard, marks the chat as hidden and saves the last message as the conversation
	 * summary, with the new-message count reset to 0.
	 */
	@Override
	protected void onPause() {

		if (this.inputMethodManager.isActive() && getCurrentFocus() != null) {

			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			
		}

		ChatActivity.isChatVisible = false;
		
		ContentValues values = new ContentValues();

		values.put(ChatListTable.newMsgColumn, 0);
		
		// With no messages nothing is saved, so an empty chat gets no chat-list row.
		if(chatMessages.size() > 0){

			chatList.setType(chatMessages.get(chatMessages.size()-1).getType());
			
			chatList.setContent(chatMessages.get(chatMessages.size()-1).getContent());
			
			chatList.setRemark(chatMessages.get(chatMessages.size()-1).getRemark());
			
			chatList.setLmsgctime(chatMessages.get(chatMessages.size()-1).getCtime());
			
			chatList.setNewmsg(0);
		
			// Inserts a summary row when the chat-list table has none for this chat yet, otherwise
			// updates the existing one.
			Cursor cursor = database.rawQuery(ChatListTable.buildSelectSql(chatList), null);
			
			if (cursor.getCount() == 0){
				
				ChatListTable.insert(chatList, database);
				
			} else {
				
				ChatListTable.update(chatList, database);
				
			}

			cursor.close();
		}

		ChatVoiceAmrUtil.getInstance().stopPlayer();

		super.onPause();
	}

	/**
	 * Created with the activity and handed to ChatAdapter in onCreate.
	 */
	Handler handler = new ChatMessageHandler(this);

	Runnable reconnectTask = new VoiceRecordTimerRunnable(this);

	Runnable pollTask = new AmplitudeUpdateRunnable(this);

}
