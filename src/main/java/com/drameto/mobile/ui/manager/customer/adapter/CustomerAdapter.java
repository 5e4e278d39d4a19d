/*
 * Supplies one list row per Customer from the list passed in, which is held rather than copied, so
 * later changes show on the next getCount or getView. A new row is inflated and its views are
 * cached in a CustomerHolder tag, while a reused row hands that holder back. getView then fills
 * the name, loads the avatar with male or female options by sex, tints its border, and sets the
 * amount, the visit age, the new marker and the VIP marker.
 */
package com.drameto.mobile.ui.manager.customer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.manager.customer.unit.Customer;
import com.drameto.mobile.utils.Tool;
import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public final class CustomerAdapter extends BaseAdapter {

	private Context context;
	private List<Customer> customers;
	private ImageLoader imageLoader;

	public CustomerAdapter(Context context, List<Customer> customers) {
		this.customers = customers;
		this.context = context;
		// One loader taken from the application object and shared by every row, rather than one
		// made per adapter.
		imageLoader = UILApplication.getInstance().getImageLoader();
		
		new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.user_default_customer)
		.showImageOnFail(R.drawable.user_default_customer)
		.resetViewBeforeLoading(true)
		.showImageOnLoading(R.drawable.user_default_customer)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	public int getCount() {
		return this.customers.size();
	}

	public Object getItem(int pos) {
		return this.customers.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View conView, ViewGroup group) {
		CustomerHolder holder = null;
		if (conView == null) {
			conView = LayoutInflater.from(context).inflate(
					R.layout.list_item_of_customer, null);
			holder = new CustomerHolder();
			holder.consumeText = (TextView) conView
					.findViewById(R.id.customer_consume_rmb);
			conView.findViewById(R.id.customer_dis_photo);
			holder.avatar = (RoundedImageView) conView.findViewById(R.id.customer_avatar);
			holder.lastConsumeText = (TextView) conView
					.findViewById(R.id.customer_last_consume_time);
			holder.nameText = (TextView) conView
					.findViewById(R.id.customer_name);
			holder.newImage = (ImageView) conView
					.findViewById(R.id.customer_new);
			conView.findViewById(R.id.customer_phone);
			conView.findViewById(R.id.customer_remark);
			holder.vipImage = (ImageView) conView.findViewById(R.id.customer_vip);
			// Storing the holder in the tag lets the else branch recover it; a recycled view must
			// come from this same layout, or the cast fails.
			conView.setTag(holder);
		} else {
			holder = (CustomerHolder) conView.getTag();
		}

		// Every field below is set on each call, because a recycled view still shows the previous
		// row's values.
		Customer customer = customers.get(pos);
		holder.nameText.setText(customer.getName());
		// 头像加载

		if (customer.getSex() == 1) {
			if (customer.getPhoto().contains("http")) {
				imageLoader.displayImage(Tool.replaceAll(customer.getPhoto()), holder.avatar,ImageOptions.maleAvatarOptions);
			} else {
				imageLoader.displayImage(
						"http://" + Tool.replaceAll(customer.getPhoto()),holder.avatar,
						ImageOptions.maleAvatarOptions);
			}
			holder.avatar.setBorderColor(context.getResources().getColor(
					R.color.custom_man));

		} else {
			if (customer.getPhoto().contains("http")) {
				imageLoader.displayImage(Tool.replaceAll(customer.getPhoto()), holder.avatar,ImageOptions.femaleAvatarOptions);
			} else {
				imageLoader.displayImage(
						"http://" + Tool.replaceAll(customer.getPhoto()),holder.avatar,
						ImageOptions.femaleAvatarOptions);
			}
			holder.avatar.setBorderColor(context.getResources().getColor(
					R.color.custom_woman));
		}
		

		holder.consumeText.setText("消费" + customer.getConsumemoney() + "元");

		// 0 shows the today text; any other number is put before the days-ago text, so 3 gives
		// "3天前到店".
		if (customer.getLastconsume() == 0) {
			holder.lastConsumeText.setText("今天到店");
		} else {
			holder.lastConsumeText.setText(customer.getLastconsume() + "天前到店");
		}

		// Each branch sets the visibility of both views, so a recycled row never keeps the wrong
		// marker; a new customer hides the visit text entirely.
		if (1 == customer.getIsnew()) {
			holder.lastConsumeText.setVisibility(View.GONE);
			holder.newImage.setVisibility(View.VISIBLE);
		} else {
			holder.lastConsumeText.setVisibility(View.VISIBLE);
			holder.newImage.setVisibility(View.GONE);
		}

		if (1 == customer.getShopvip()) {
			holder.vipImage.setVisibility(View.VISIBLE);
		} else {
			holder.vipImage.setVisibility(View.GONE);
		}

		return conView;
	}
}
